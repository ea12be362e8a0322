/*
 * Request body pairing a WeChat bind token with a mobile number and code; inviteCode is optional
 * and nullable.
 */
package auth

import com.google.gson.annotations.SerializedName

data class WechatBindMobileRequest(
    @SerializedName("wechatBindToken") val wechatBindToken: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("code") val code: String,
    @SerializedName("inviteCode") val inviteCode: String? = null
)
