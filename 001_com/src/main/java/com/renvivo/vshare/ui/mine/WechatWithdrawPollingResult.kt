/*
 * Pairs a withdraw order number with its WithdrawApplyResponse status.
 */
package com.renvivo.vshare.ui.mine

import app.payout.WithdrawApplyResponse

data class WechatWithdrawPollingResult(
    val orderNo: String,
    val status: WithdrawApplyResponse,
)
