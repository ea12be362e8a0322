/*
 * Reward growth after a check-in. Each Long amount comes with a display string that defaults to
 * "0.00", and hasReachedMax says whether the reward has hit its maximum.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignRewardGrowth(
    @SerializedName("increasedAmount")
    val increasedAmount: Long = 0L,
    @SerializedName("increasedAmountText")
    val increasedAmountText: String = "0.00",
    @SerializedName("currentRewardAmount")
    val currentRewardAmount: Long = 0L,
    @SerializedName("currentRewardAmountText")
    val currentRewardAmountText: String = "0.00",
    @SerializedName("hasReachedMax")
    val hasReachedMax: Boolean = false
)
