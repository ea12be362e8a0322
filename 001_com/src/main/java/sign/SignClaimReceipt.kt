/*
 * Receipt for one day's claim. It holds a Long amount and separate newlyIssued, baseClaimed and
 * videoClaimed flags, each false by default.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignClaimReceipt(
    @SerializedName("dayId")
    val dayId: String = "",
    @SerializedName("amount")
    val amount: Long = 0L,
    @SerializedName("newlyIssued")
    val newlyIssued: Boolean = false,
    @SerializedName("baseClaimed")
    val baseClaimed: Boolean = false,
    @SerializedName("videoClaimed")
    val videoClaimed: Boolean = false
)
