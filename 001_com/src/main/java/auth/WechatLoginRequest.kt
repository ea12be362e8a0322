package auth

import com.google.gson.annotations.SerializedName

/** 微信登录：微信授权返回的 code。 */
data class WechatLoginRequest(
    @SerializedName("code") val code: String
)
