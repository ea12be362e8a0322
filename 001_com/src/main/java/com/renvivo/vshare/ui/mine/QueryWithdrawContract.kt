package com.renvivo.vshare.ui.mine

import app.payout.LaborContractResponse
import com.renvivo.vshare.app.common.network.ApiServiceProvider

/** 查询提现合同状态（请求参数均使用默认值）。 */
suspend fun queryWithdrawContract(): LaborContractResponse =
    ApiServiceProvider.apiService.queryLaborContract()
