/*
 * Maps a send reply with the new packet and message ids, frozen amount and wallet balance
 * afterward.
 */
package app.format

import com.google.gson.annotations.SerializedName

data class RedPacketSendResponse(
    @SerializedName("packetId")
    val packetId: String = "",
    @SerializedName("msgId")
    val msgId: String = "",
    @SerializedName("frozenAmount")
    val frozenAmount: Int = 0,
    @SerializedName("walletBalanceAfter")
    val walletBalanceAfter: Int = 0
)
