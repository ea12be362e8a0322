/*
 * Holds the immutable state for the contribution records screen: two loading flags, an optional
 * overview, loaded flows, the selected type, paging position and a message.
 */
package com.renvivo.vshare.ui.mine

import contribution.ContributionOverviewResponse
import contribution.ContributionFlow

data class ContributionRecordsUiState(
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val overview: ContributionOverviewResponse? = null,
    val items: List<ContributionFlow> = emptyList(),
    val selectedType: String = "personal",
    val page: Int = 0,
    val hasMore: Boolean = false,
    val message: String = "",
)
