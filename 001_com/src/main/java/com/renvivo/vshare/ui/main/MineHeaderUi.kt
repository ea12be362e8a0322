/*
 * Holds the display values for the profile header, including login state and invite flags.
 */
package com.renvivo.vshare.ui.main

import auth.UserProfile

data class MineHeaderUi(
    val profile: UserProfile?,
    val nickname: String,
    val level: String,
    val inviteCode: String,
    val isLoggedIn: Boolean,
    val showInviteFeatures: Boolean,
    val isHighLevel: Boolean,
    val canBindInviter: Boolean,
)
