/*
 * Groups six no-argument callbacks, named for ad-task dialog actions, so they travel together as
 * one value.
 */
package com.renvivo.vshare.ui.mine

data class AdTaskDialogActions(
    val onRewardDismiss: () -> Unit,
    val onImprove: () -> Unit,
    val onActiveDetails: () -> Unit,
    val onWatchAgain: () -> Unit,
    val onGuideContinue: () -> Unit,
    val onGuideFinishLater: () -> Unit
)
