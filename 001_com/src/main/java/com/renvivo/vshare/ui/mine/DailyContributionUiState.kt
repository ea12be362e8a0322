/*
 * Daily contribution screen state: a loading flag, the fetched response or null, and a message.
 */
package com.renvivo.vshare.ui.mine

import contribution.TodayContributionResponse

data class DailyContributionUiState(
    val loading: Boolean = false,
    val data: contribution.TodayContributionResponse? = null,
    val message: String = "",
)
