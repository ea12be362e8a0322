/*
 * Maps the wallet summary: available and frozen balances plus totals received, sent and withdrawn,
 * each 0 if the JSON omits it.
 */
package app.format

import com.google.gson.annotations.SerializedName

data class RedPacketWalletResponse(
    @SerializedName("balance")
    val balance: Int = 0,
    @SerializedName("frozenBalance")
    val frozenBalance: Int = 0,
    @SerializedName("totalReceived")
    val totalReceived: Int = 0,
    @SerializedName("totalSent")
    val totalSent: Int = 0,
    @SerializedName("totalWithdrawn")
    val totalWithdrawn: Int = 0
)
