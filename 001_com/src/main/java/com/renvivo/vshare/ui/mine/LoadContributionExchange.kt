/*
 * Fetches the contribution overview from the API service and returns it unchanged.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import contribution.ContributionOverviewResponse

internal suspend fun loadContributionExchange(): ContributionOverviewResponse {
    val service = ApiServiceProvider.getApiService()
    return service.getContributionOverview()
}
