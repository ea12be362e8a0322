/*
 * Request body for logging in with a mobile number and code.
 */
package auth

import com.google.gson.annotations.SerializedName

data class SmsLoginRequest(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("code") val code: String
)
