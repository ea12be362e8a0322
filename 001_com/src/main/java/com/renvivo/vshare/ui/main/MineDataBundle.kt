/*
 * Groups eight responses, from the user profile to the income summary, into one immutable value.
 */
package com.renvivo.vshare.ui.main

import app.income.model.IncomeSummaryResponse
import app.fan.FansSummaryResponse
import app.invite.InviteInfoResponse
import app.payout.CashOverviewResponse
import adcheck.AdTaskTodayResponse
import auth.UserProfile
import contribution.ContributionOverviewResponse
import contribution.TodayContributionResponse

/**
 * No field is nullable or defaulted, so a bundle can be built only once every response is in hand.
 * Data class equality compares all eight.
 */
data class MineDataBundle(
    val profile: UserProfile,
    val cashOverview: CashOverviewResponse,
    val contributionOverview: ContributionOverviewResponse,
    val todayContribution: TodayContributionResponse,
    val adTaskToday: AdTaskTodayResponse,
    val fansSummary: FansSummaryResponse,
    val inviteInfo: InviteInfoResponse,
    val incomeSummary: IncomeSummaryResponse,
)
