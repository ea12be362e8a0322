/*
 * Holds what is needed to launch a WeChat withdrawal transfer: order numbers, a package string and
 * query, transfer status fields and a next action.
 */
package app.payout

import com.google.gson.annotations.SerializedName

/**
 * Absent keys read as empty strings or zero.
 */
data class WechatWithdrawLaunchResponse(
    @SerializedName("orderNo") val orderNo: String = "",
    @SerializedName("outTradeNo") val outTradeNo: String = "",
    @SerializedName("packageInfo") val packageInfo: String = "",
    @SerializedName("query") val query: String = "",
    @SerializedName("transferStatus") val transferStatus: Int = 0,
    @SerializedName("transferBillState") val transferBillState: String = "",
    @SerializedName("nextAction") val nextAction: String = "",
)
