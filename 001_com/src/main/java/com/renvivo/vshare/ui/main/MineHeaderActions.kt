/*
 * Bundles the click callbacks for the profile header; check-in may be null.
 */
package com.renvivo.vshare.ui.main

data class MineHeaderActions(
    val onLoginClick: () -> Unit,
    val onProfileClick: () -> Unit,
    val onCopyInvite: () -> Unit,
    val onBindInvite: () -> Unit,
    val onUpgradeClick: () -> Unit,
    val onCheckInClick: (() -> Unit)?,
)
