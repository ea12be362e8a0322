/*
 * Maps one wallet ledger entry from JSON: change type, amount, balance after, the related record
 * and a remark.
 */
package app.format

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class RedPacketWalletFlow(
    @SerializedName("flowId") val flowId: String = "",
    @SerializedName("changeType") val changeType: Int = 0,
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("balanceAfter") val balanceAfter: Int = 0,
    @SerializedName("relatedType") val relatedType: String = "",
    @SerializedName("relatedId") val relatedId: String = "",
    @SerializedName("remark") val remark: String = "",
    @SerializedName("createTime") val createTime: String = ""
)
