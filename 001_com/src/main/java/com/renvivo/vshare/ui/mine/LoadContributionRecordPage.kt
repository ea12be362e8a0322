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
    // Page size is fixed at 20 and only income flows are requested; type filters by title and
    // status by source type.
    val service = ApiServiceProvider.getApiService()
    val response = service.getContributionFlow(
        page = page,
        size = 20,
        title = type,
        flowType = "income",
        sourceType = status,
    )
    return current.mergeIncoming(
        pageItems = response.list,
        total = response.total,
        targetPage = page,
        overview = overview,
    )
}
