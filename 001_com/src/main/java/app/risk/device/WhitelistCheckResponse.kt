package app.risk.device

import com.google.gson.annotations.SerializedName

/**
 * 白名单模块返回信息
 */
data class WhitelistCheckResponse(
    @SerializedName("inWhitelist") val inWhitelist: Boolean = false,
    @SerializedName("whitelistType") val whitelistType: String = "",
    @SerializedName("whitelistTarget") val whitelistTarget: String = ""
)
