/*
 * Fetches the contribution summary for the given date string from the shared API service.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import contribution.TodayContributionResponse

private suspend fun loadTodayContribution(date: String): TodayContributionResponse {
    val service = ApiServiceProvider.apiService
    return service.getTodayContribution(date)
}
