/*
 * Starts the WeChat payout for an existing withdraw record by sending only its order number to the
 * launch endpoint.
 */
package com.renvivo.vshare.ui.mine

import app.payout.WechatWithdrawLaunchResponse
import app.payout.WithdrawConfirmRequest
import app.payout.WithdrawRecord
import com.renvivo.vshare.app.common.network.ApiServiceProvider

internal suspend fun confirmWechatWithdrawRecord(
    record: WithdrawRecord,
): WechatWithdrawLaunchResponse {
    val service = ApiServiceProvider.getApiService()
    return service.launchWechatWithdraw(
        WithdrawConfirmRequest(orderNo = record.orderNo)
    )
}
