package com.renvivo.vshare.ui.mine

import app.payout.WithdrawApplyResponse
import com.renvivo.vshare.app.common.network.ApiServiceProvider

/** 刷新微信提现记录的单笔状态。 */
suspend fun refreshWechatWithdrawRecordStatus(orderNo: String): WithdrawApplyResponse =
    ApiServiceProvider.apiService.getWechatWithdrawStatus(orderNo)
