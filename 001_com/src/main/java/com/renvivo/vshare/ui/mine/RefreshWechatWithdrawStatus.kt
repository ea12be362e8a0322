package com.renvivo.vshare.ui.mine

import app.payout.WithdrawApplyResponse
import com.renvivo.vshare.app.common.network.ApiServiceProvider

/** 按单号查询微信提现单笔状态。 */
suspend fun refreshWechatWithdrawStatus(orderNo: String): WithdrawApplyResponse =
    ApiServiceProvider.apiService.getWechatWithdrawStatus(orderNo)
