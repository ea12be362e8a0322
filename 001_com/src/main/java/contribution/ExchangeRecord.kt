/*
 * Holds one exchange of contribution value for a cash amount, with its status, failure reason and
 * timestamps.
 */
package contribution

import com.google.gson.annotations.SerializedName

/**
 * exchangeRate defaults to the same value as in the overview response when the key is missing;
 * every other field defaults to zero or empty.
 */
data class ExchangeRecord(
    @SerializedName("exchangeRecordId")
    val exchangeRecordId: String = "",
    @SerializedName("contributionAmount")
    val contributionAmount: Int = 0,
    @SerializedName("cashAmount")
    val cashAmount: Int = 0,
    @SerializedName("exchangeRate")
    val exchangeRate: Int = 1000,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("failReason")
    val failReason: String = "",
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("finishTime")
    val finishTime: String = ""
)
