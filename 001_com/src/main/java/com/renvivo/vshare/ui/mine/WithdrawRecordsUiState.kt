/*
 * Withdraw records list state for one wallet, cash by default. It holds paging counters with a
 * page size of 30, plus the order number and query for a WeChat confirmation.
 */
package com.renvivo.vshare.ui.mine

import app.payout.WithdrawRecord

data class WithdrawRecordsUiState(
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val selectedWallet: WithdrawWallet = WithdrawWallet.CASH,
    val totalWithdrawn: Int = 0,
    val items: List<WithdrawRecord> = emptyList(),
    val total: Int = 0,
    val page: Int = 0,
    val perPage: Int = 30,
    val confirmingOrderNo: String = "",
    val wechatConfirmQuery: String = "",
    val message: String = "",
)
