package app.model2

import miniprogram.MiniProgramInfo
import com.google.gson.annotations.SerializedName

/**
 * [商品详情] 拼多多授权推广响应
 */
data class PddAuthorityResponse(
    @SerializedName("platform") val platform: String = "",
    @SerializedName("isBound") val isBound: Boolean = false,
    @SerializedName("needAuthority") val needAuthority: Boolean = false,
    @SerializedName("authUrl") val authUrl: String = "",
    @SerializedName("authShortUrl") val authShortUrl: String = "",
    @SerializedName("shortUrl") val shortUrl: String = "",
    @SerializedName("jumpUrl") val jumpUrl: String = "",
    @SerializedName("schemaUrl") val schemaUrl: String = "",
    @SerializedName("miniProgram") val miniProgram: MiniProgramInfo? = null,
    @SerializedName("pddUid") val pddUid: String = "",
    @SerializedName("bindStatus") val bindStatus: Int = 0
)
