/*
 * Fetches the cash overview through the shared API service, returning its response as is.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import app.payout.CashOverviewResponse

private suspend fun loadIncomeOverview(): CashOverviewResponse { val service = ApiServiceProvider.apiService; return service.getCashOverview() }
