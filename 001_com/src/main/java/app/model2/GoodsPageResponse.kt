/*
 * Gson model of one page of GoodsItem results for a platform, keyword and source, with total and
 * hasMore for paging. pageSize and hasMore also accept the snake_case keys page_size and has_more.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GoodsPageResponse(
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName(value = "pageSize", alternate = ["page_size"])
    val pageSize: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName(value = "hasMore", alternate = ["has_more"])
    val hasMore: Boolean = false,
    @SerializedName("platform")
    val platform: String = "",
    @SerializedName("keyword")
    val keyword: String = "",
    @SerializedName("source")
    val source: String = "",
    @SerializedName("list")
    val list: List<GoodsItem> = emptyList()
)
