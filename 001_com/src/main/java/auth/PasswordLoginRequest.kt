/*
 * Request body for logging in with a mobile number and password.
 */
package auth

import com.google.gson.annotations.SerializedName

data class PasswordLoginRequest(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("password") val password: String
)
