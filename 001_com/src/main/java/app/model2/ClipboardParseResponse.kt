/*
 * Gson model of a clipboard parse result: the keyword, platform and source recognised, the matched
 * URL, and one page of GoodsItem results with total and hasMore for paging.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ClipboardParseResponse(
    @SerializedName("keyword")
    val keyword: String = "",
    @SerializedName("platform")
    val platform: String = "",
    @SerializedName("platformName")
    val platformName: String = "",
    @SerializedName("source")
    val source: String = "",
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("pageSize")
    val pageSize: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("hasMore")
    val hasMore: Boolean = false,
    @SerializedName("list")
    val list: List<GoodsItem> = emptyList(),
    @SerializedName("matchedUrl")
    val matchedUrl: String = ""
)
