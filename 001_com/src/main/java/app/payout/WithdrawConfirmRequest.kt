package app.payout

import com.google.gson.annotations.SerializedName

/** 拉起微信确认收款的提现单。 */
data class WithdrawConfirmRequest(
    @SerializedName("orderNo") val orderNo: String
)
