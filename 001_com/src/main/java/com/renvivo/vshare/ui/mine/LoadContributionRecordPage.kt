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
    // Page size is fixed at 20 and only income flows are requested; type is passed as the type
    // filter and status as the change type.
    val service = ApiServiceProvider.getApiService()
    val response = service.getContributionFlows(
        page = page,
        perPage = 20,
        type = type,
        flowType = "income",
        changeType = status,
    )
    return current.mergeIncoming(
        incoming = response.list,
        total = response.total,
        page = page,
        overview = overview,
    )
}
