/*
 * Holds the ad reward dialog's state, which by default shows zero contribution with the
 * contribution boost on and the cash reward hidden.
 */
package com.renvivo.vshare.ui.mine

import app.invite.InviteSubsidyProgressResponse

data class AdRewardDialogUiState(
    val rewardContribution: Int = 0,
    val subsidyProgress: InviteSubsidyProgressResponse = InviteSubsidyProgressResponse(),
    val showContributionBoost: Boolean = true,
    val showCashReward: Boolean = false,
)
