/*
 * Merges one fetched page of contribution flows into the UI state, replacing entries with the same
 * flowId and settleType, and recomputes the paging flags.
 */
package com.renvivo.vshare.ui.mine

import contribution.ContributionFlow
import contribution.ContributionOverviewResponse

/** 将新页数据合并进 UI 状态，并更新分页元信息。 */
fun ContributionRecordsUiState.mergeIncoming(
    incoming: List<ContributionFlow>,
    total: Int,
    page: Int,
    overview: ContributionOverviewResponse?
): ContributionRecordsUiState {
    val merged = if (page == 1) ArrayList<ContributionFlow>() else items.toMutableList()
    val beforeCount = merged.size
    incoming.forEach { flow ->
        val idx = if (flow.flowId.isBlank()) -1 else merged.indexOfFirst {
            it.flowId == flow.flowId && it.settleType == flow.settleType
        }
        if (idx < 0) {
            merged.add(flow)
        } else {
            merged[idx] = flow
        }
    }
    // Assumes 20 per page: page 3 with total 61 gives 60 < 61, so more remain if this page added
    // new rows.
    val hasMore = incoming.isNotEmpty() && merged.size > beforeCount && page * 20L < total
    return copy(
        loading = false,
        loadingMore = false,
        overview = overview,
        items = merged,
        page = page,
        hasMore = hasMore,
        message = ""
    )
}
