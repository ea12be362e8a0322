/*
 * Maps one page of wallet ledger entries; absent keys give an empty list on page 1.
 */
package app.format

import com.google.gson.annotations.SerializedName

data class RedPacketWalletFlowsResponse(
    @SerializedName("list") val list: List<RedPacketWalletFlow> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 1
)
