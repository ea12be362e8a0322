/*
 * One page of ledger entries from JSON, plus a total count.
 */
package contribution

import com.google.gson.annotations.SerializedName

data class ContributionFlowPageResponse(
    @SerializedName("list")
    val list: List<ContributionFlow> = emptyList(),
    @SerializedName("total")
    val total: Int = 0
)
