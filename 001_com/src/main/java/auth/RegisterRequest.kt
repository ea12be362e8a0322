/*
 * Request body for registration with mobile, code, password entered twice and invite code;
 * nickname defaults to empty and agreementChecked to true.
 */
package auth

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("code") val code: String,
    @SerializedName("password") val password: String,
    @SerializedName("confirmPassword") val confirmPassword: String,
    @SerializedName("inviteCode") val inviteCode: String,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("agreementChecked") val agreementChecked: Boolean = true
)
