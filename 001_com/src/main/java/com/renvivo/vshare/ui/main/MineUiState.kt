/*
 * Holds the state of a profile screen: loading and refreshing flags, the user profile, the cash,
 * contribution, ad task, fans, invite and income responses, and an error message. Each response
 * starts as null until it is set. contributionDate defaults to "today", and errorMessage starts
 * empty.
 */
package com.renvivo.vshare.ui.main

import adcheck.AdTaskTodayResponse
import app.fan.FansSummaryResponse
import app.income.model.IncomeSummaryResponse
import app.invite.InviteInfoResponse
import app.payout.CashOverviewResponse
import auth.UserProfile
import contribution.ContributionOverviewResponse
import contribution.TodayContributionResponse

data class MineUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val profile: UserProfile? = null,
    val cashOverview: CashOverviewResponse? = null,
    val contributionOverview: ContributionOverviewResponse? = null,
    val todayContribution: TodayContributionResponse? = null,
    val contributionDate: String = "today",
    val adTaskToday: AdTaskTodayResponse? = null,
    val fansSummary: FansSummaryResponse? = null,
    val inviteInfo: InviteInfoResponse? = null,
    val incomeSummary: IncomeSummaryResponse? = null,
    val errorMessage: String = ""
) {
    /**
     * True once any one of profile, cash overview or contribution overview is present. The other
     * responses do not count, so a state holding only fans or income data reports false.
     */
    val hasOverview: Boolean
        get() {
            return profile != null || cashOverview != null || contributionOverview != null
        }
}
