/*
 * Calculates a withdrawal trial, sending the amount and method to the cash or red-packet trial
 * endpoint picked by the wallet.
 */
package com.renvivo.vshare.ui.mine

import app.payout.WithdrawTrialRequest
import app.payout.WithdrawTrialResponse
import com.renvivo.vshare.app.common.network.ApiServiceProvider

/**
 * 提现试算，按钱包类型调用对应接口。
 */
suspend fun trialWithdraw(
    amount: Int,
    withdrawMethod: Int,
    wallet: WithdrawWallet,
): WithdrawTrialResponse {
    // Unlike submitWithdraw, this request has no idempotency key.
    val request = WithdrawTrialRequest(amount = amount, withdrawMethod = withdrawMethod)
    // This when has no else branch, so a new wallet value won't compile here until it gets its own
    // trial call.
    return when (wallet) {
        WithdrawWallet.CASH -> ApiServiceProvider.apiService.trialWithdraw(request)
        WithdrawWallet.RED_PACKET -> ApiServiceProvider.apiService.trialRedPacketWithdraw(request)
    }
}
