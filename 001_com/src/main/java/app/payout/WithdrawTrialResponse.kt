package app.payout

import com.google.gson.annotations.SerializedName

/**
 * 提现试算响应。
 */
data class WithdrawTrialResponse(
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("cashAmount") val cashAmount: Int = 0,
    @SerializedName("serviceFee") val serviceFee: Int = 0,
    @SerializedName("taxFee") val taxFee: Int = 0,
    @SerializedName("actualAmount") val actualAmount: Int = 0,
    @SerializedName("canWithdraw") val canWithdraw: Boolean = false,
    @SerializedName("disableReason") val disableReason: String = "",
    @SerializedName("withdrawMethod") val withdrawMethod: Int = 0
)
