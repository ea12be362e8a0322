/*
 * Loads one page of withdraw records for the chosen wallet, plus that wallet's total withdrawn,
 * into a new UI state.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider

/**
 * Only perPage is read from current; page and perPage in the result come from the response, so a
 * request for page 2 at 20 per page shows whatever page and size the server returns.
 */
internal suspend fun loadSelectedWithdrawRecords(selectedWallet: WithdrawWallet, page: Int, current: WithdrawRecordsUiState,): WithdrawRecordsUiState = when (selectedWallet) {
    WithdrawWallet.CASH -> { val overview = ApiServiceProvider.apiService.getCashOverview(); val records = ApiServiceProvider.apiService.getWithdrawRecords(page = page, perPage = current.perPage,); WithdrawRecordsUiState(selectedWallet = selectedWallet, totalWithdrawn = overview.totalWithdraw, items = records.list, total = records.total, page = records.page, perPage = records.perPage,) }
    WithdrawWallet.RED_PACKET -> { val wallet = ApiServiceProvider.apiService.getRedPacketWallet(); val records = ApiServiceProvider.apiService.getRedPacketWithdrawRecords(page = page, perPage = current.perPage,); WithdrawRecordsUiState(selectedWallet = selectedWallet, totalWithdrawn = wallet.totalWithdrawn, items = records.list, total = records.total, page = records.page, perPage = records.perPage,) }
}
