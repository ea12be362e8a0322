/*
 * Maps one page of red-packet records from JSON; absent keys yield an empty list on page 1.
 */
package app.format

import com.google.gson.annotations.SerializedName

data class RedPacketRecordsResponse(
    @SerializedName("totalAmount")
    val totalAmount: Int = 0,
    @SerializedName("list")
    val list: List<RedPacketListItem> = emptyList(),
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("page")
    val page: Int = 1
)
