package com.renvivo.vshare.ui.mine

import app.payout.WithdrawRecord

/**
 * Defaults form an empty idle list, shown as the empty-data card.
 */
data class MineListUiState(
    val loading: Boolean = false,
    val items: List<WithdrawRecord> = emptyList(),
    val message: String = "",
)
