package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider

/** 一次性轮询所有微信提现记录，返回结果列表。 */
suspend fun pollWechatWithdrawRecordsOnce(orderNos: List<String>): List<WechatWithdrawPollingResult> =
    orderNos.map { orderNo ->
        WechatWithdrawPollingResult(
            orderNo = orderNo,
            status = ApiServiceProvider.apiService.getWechatWithdrawStatus(orderNo),
        )
    }
