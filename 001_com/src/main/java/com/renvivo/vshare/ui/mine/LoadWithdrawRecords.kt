/*
 * Fetches withdraw records through the shared API service, calling it without page or size
 * arguments.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import app.payout.WithdrawRecordPageResponse

private suspend fun loadWithdrawRecords(): WithdrawRecordPageResponse { val service = ApiServiceProvider.apiService; return service.getWithdrawRecords() }
