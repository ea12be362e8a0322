package com.renvivo.vshare.ui.mine

import app.payout.WithdrawApplyRequest
import app.payout.WithdrawApplyResponse
import com.renvivo.vshare.app.common.network.ApiServiceProvider

/**
 * 提交提现申请，按钱包类型调用对应接口。
 */
suspend fun submitWithdraw(
    amount: Int,
    withdrawMethod: Int,
    idempotencyKey: String,
    wallet: WithdrawWallet,
): WithdrawApplyResponse {
    // The caller supplies the key, so a retry of the same withdrawal can reuse it.
    val request = WithdrawApplyRequest(
        amount = amount,
        withdrawMethod = withdrawMethod,
        idempotencyKey = idempotencyKey,
    )
    return when (wallet) {
        WithdrawWallet.CASH -> ApiServiceProvider.apiService.applyWithdraw(request)
        WithdrawWallet.RED_PACKET -> ApiServiceProvider.apiService.applyRedPacketWithdraw(request)
    }
}
