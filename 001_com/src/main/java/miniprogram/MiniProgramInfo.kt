/*
 * Gson model for mini program data. Each field accepts its camelCase key and the listed
 * alternates, such as app_id for appId, and the JSON key "type" fills the type field. Because
 * every parameter has a default, a missing key leaves "" or 0.
 */
package miniprogram

import com.google.gson.annotations.SerializedName

/** 推广链接中的微信小程序信息。 */
data class MiniProgramInfo(
    @SerializedName(value = "appId", alternate = ["app_id"]) val appId: String = "",
    @SerializedName(value = "userName", alternate = ["user_name"]) val userName: String = "",
    @SerializedName(value = "originId", alternate = ["origin_id"]) val originId: String = "",
    @SerializedName(value = "path", alternate = ["pagePath", "page_path"]) val path: String = "",
    @SerializedName(value = "url") val url: String = "",
    @SerializedName(value = "shortLink", alternate = ["short_link"]) val shortLink: String = "",
    @SerializedName(value = "jumpLink", alternate = ["jump_link"]) val jumpLink: String = "",
    @SerializedName(value = "shortUrl", alternate = ["short_url"]) val shortUrl: String = "",
    @SerializedName(value = "mobileUrl", alternate = ["mobile_url"]) val mobileUrl: String = "",
    @SerializedName(value = "mobileShortUrl", alternate = ["mobile_short_url"]) val mobileShortUrl: String = "",
    @SerializedName(value = "schemaUrl", alternate = ["schema_url"]) val schemaUrl: String = "",
    @SerializedName(value = "miniProgramType", alternate = ["type"]) val type: Int = 0,
) {
    /**
     * Same value as path, whichever of its three keys filled it.
     */
    val pagePath: String get() = path
}
