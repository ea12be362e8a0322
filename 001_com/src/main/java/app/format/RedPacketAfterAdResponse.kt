/*
 * Holds the reply to an ad-gated red packet claim, read from JSON by Gson.
 */
package app.format

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so keys missing from the JSON keep these values.
 */
data class RedPacketAfterAdResponse(
    @SerializedName("status") val status: String = "",
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("walletBalance") val walletBalance: Int = 0
)
