/*
 * Immutable snapshot of the contribution exchange screen: loading and submitting flags, fetched
 * overview, message text and a success counter.
 */
package com.renvivo.vshare.ui.mine

import contribution.ContributionOverviewResponse

data class ContributionExchangeUiState(
    val loading: Boolean = false,
    val submitting: Boolean = false,
    val overview: ContributionOverviewResponse? = null,
    val message: String = "",
    val successVersion: Int = 0,
)
