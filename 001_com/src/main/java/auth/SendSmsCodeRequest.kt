/*
 * Request body asking for an SMS code for a mobile number and scene.
 */
package auth

import com.google.gson.annotations.SerializedName

data class SendSmsCodeRequest(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("scene") val scene: String
)
