/*
 * Holds one red-packet claim record read from JSON by Gson, pairing claim data with sender, packet
 * totals and status, and derives one display timestamp from three time strings.
 */
package app.format

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class RedPacketListItem(
    @SerializedName("claimId") val claimId: String = "",
    @SerializedName("packetId") val packetId: String = "",
    @SerializedName("userId") val userId: String = "",
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("claimTime") val claimTime: String = "",
    @SerializedName("settleTime") val settleTime: String = "",
    @SerializedName("senderUserId") val senderUserId: String = "",
    @SerializedName("senderNickname") val senderNickname: String = "",
    @SerializedName("senderAvatar") val senderAvatar: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("packetType") val packetType: Int = 1,
    @SerializedName("fundSource") val fundSource: Int = 1,
    @SerializedName("totalAmount") val totalAmount: Int = 0,
    @SerializedName("totalCount") val totalCount: Int = 0,
    @SerializedName("claimedCount") val claimedCount: Int = 0,
    @SerializedName("claimedAmount") val claimedAmount: Int = 0,
    @SerializedName("refundAmount") val refundAmount: Int = 0,
    @SerializedName("status") val status: Int = 1,
    @SerializedName("createTime") val createTime: String = ""
) {
    // First non-blank of settle time, claim time and create time.
    val displayTime: String
        get() = this.settleTime.ifBlank { this.claimTime }.ifBlank { this.createTime }
}
