/*
 * One page of exchange records from JSON, plus a total count.
 */
package contribution

import com.google.gson.annotations.SerializedName

data class ExchangeRecordPageResponse(
    @SerializedName("list")
    val list: List<ExchangeRecord> = emptyList(),
    @SerializedName("total")
    val total: Int = 0
)
