/*
 * Wraps one Gson-parsed page of service items with its paging counts and a more-pages flag.
 */
package app.syvora.model

import com.google.gson.annotations.SerializedName

data class LocalServicePage(
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("page_size", alternate = ["pageSize"])
    val pageSize: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("has_more", alternate = ["hasMore"])
    val hasMore: Boolean = false,
    @SerializedName("list")
    val list: List<LocalServiceItem> = emptyList()
)
