package api.model

import com.google.gson.annotations.SerializedName

/**
 * 微信绑定状态响应
 */
data class WechatBindStatusResponse(
    @SerializedName("isBind")
    val isBind: Boolean = false,
    @SerializedName("wechat")
    val wechat: WechatInfo? = null
)
