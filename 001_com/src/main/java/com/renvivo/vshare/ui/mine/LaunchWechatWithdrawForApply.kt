package com.renvivo.vshare.ui.mine

import app.payout.WechatWithdrawLaunchResponse
import app.payout.WithdrawConfirmRequest
import com.renvivo.vshare.app.common.network.ApiServiceProvider

internal suspend fun launchWechatWithdrawForApply(
    orderNo: String,
): WechatWithdrawLaunchResponse {
    val service = ApiServiceProvider.getApiService()
    // Uses the same launch endpoint as confirmWechatWithdrawRecord, keyed by a bare order number.
    return service.launchWechatWithdraw(
        WithdrawConfirmRequest(orderNo = orderNo)
    )
}
