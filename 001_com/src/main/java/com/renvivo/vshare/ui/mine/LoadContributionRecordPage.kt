package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider

internal suspend fun loadContributionRecordPage(
    loadMore: Boolean,
    current: ContributionRecordsUiState,
    page: Int,
    type: String,
    status: Int,
): ContributionRecordsUiState {
    // When loading more, the overview already held by the current state is reused
    val overview = if (loadMore) {
        current.overview
    } else {
        val service = ApiServiceProvider.getApiService()
        service.getContributionOverview()
    }
    // Page size is fixed at 20 and only income flows are requested; type (personal/team, empty for
    // both) and status (1 contribution records, 2 exchangeable records) pass under their own names.
    val service = ApiServiceProvider.getApiService()
    val response = service.getContributionFlows(
        page = page,
        perPage = 20,
        type = type,
        flowType = "income",
        status = status,
    )
    return current.mergeIncoming(
        incoming = response.list,
        total = response.total,
        page = page,
        overview = overview,
    )
}
