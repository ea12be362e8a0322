/*
 * Details of one sign reward. Each Long amount comes with a display string that defaults to
 * "0.00". Each number and its text are separate fields, so nothing here keeps them in step.
 */
package sign

import com.google.gson.annotations.SerializedName

data class SignRewardItem(
    @SerializedName("userSignRewardId")
    val userSignRewardId: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("statusDesc")
    val statusDesc: String = "",
    @SerializedName("rewardMode")
    val rewardMode: Int = 0,
    @SerializedName("rewardModeCode")
    val rewardModeCode: String = "",
    @SerializedName("planTitle")
    val planTitle: String = "",
    @SerializedName("rewardAmount")
    val rewardAmount: Long = 0L,
    @SerializedName("rewardAmountText")
    val rewardAmountText: String = "0.00",
    @SerializedName("creditedAmount")
    val creditedAmount: Long = 0L,
    @SerializedName("creditedAmountText")
    val creditedAmountText: String = "0.00",
    @SerializedName("debtOffsetAmount")
    val debtOffsetAmount: Long = 0L,
    @SerializedName("debtOffsetAmountText")
    val debtOffsetAmountText: String = "0.00",
    @SerializedName("finishTime")
    val finishTime: String = "",
    @SerializedName("sendTime")
    val sendTime: String = ""
)
