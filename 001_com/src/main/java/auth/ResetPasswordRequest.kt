/*
 * Request body for resetting a password with mobile, code and the new password entered twice.
 */
package auth

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("code") val code: String,
    @SerializedName("password") val password: String,
    @SerializedName("confirmPassword") val confirmPassword: String
)
