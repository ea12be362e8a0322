package app.payout

import com.google.gson.annotations.SerializedName

/**
 * 提现试算请求。
 */
data class WithdrawTrialRequest(
    @SerializedName("amount") val amount: Int,
    @SerializedName("withdrawMethod") val withdrawMethod: Int
)
