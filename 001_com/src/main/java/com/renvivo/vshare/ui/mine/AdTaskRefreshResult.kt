/*
 * Holds one refresh's outcome: today's ad task, subsidy progress, and flags for showing
 * cash-reward and contribution-boost content.
 */
package com.renvivo.vshare.ui.mine

import adcheck.AdTaskTodayResponse
import app.invite.InviteSubsidyProgressResponse

data class AdTaskRefreshResult(
    val task: AdTaskTodayResponse,
    val subsidyProgress: InviteSubsidyProgressResponse,
    val showCashReward: Boolean,
    val showContributionBoost: Boolean
)
