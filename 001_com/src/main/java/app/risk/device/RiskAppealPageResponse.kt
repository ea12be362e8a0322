/*
 * Holds one page of risk appeal items with the total count, defaulting to an empty list on page 1
 * of size 10.
 */
package app.risk.device

import com.renvivo.vshare.data.model.risk.RiskAppealItem
import com.google.gson.annotations.SerializedName

data class RiskAppealPageResponse(
    @SerializedName("list")
    val list: List<RiskAppealItem> = emptyList(),
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("pageSize")
    val pageSize: Int = 10
)
