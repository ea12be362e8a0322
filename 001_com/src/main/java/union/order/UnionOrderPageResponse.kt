package union.order

import com.google.gson.annotations.SerializedName

/**
 * 联盟订单分页响应
 */
data class UnionOrderPageResponse(
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName(value = "pageSize", alternate = ["page_size"])
    val pageSize: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName(value = "hasMore", alternate = ["has_more"])
    val hasMore: Boolean = false,
    @SerializedName("list")
    val list: List<UnionOrder> = emptyList(),
)
