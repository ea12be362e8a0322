/*
 * Holds the ad task screen's state: a loading flag, today's task, subsidy progress, two display
 * toggles and a message.
 */
package com.renvivo.vshare.ui.mine

import adcheck.AdTaskTodayResponse
import app.invite.InviteSubsidyProgressResponse

data class AdTaskUiState(
    val loading: Boolean = false,
    val task: AdTaskTodayResponse = AdTaskTodayResponse(),
    val subsidyProgress: InviteSubsidyProgressResponse = InviteSubsidyProgressResponse(),
    val showContributionBoost: Boolean = true,
    val showCashReward: Boolean = false,
    val message: String = "",
)
