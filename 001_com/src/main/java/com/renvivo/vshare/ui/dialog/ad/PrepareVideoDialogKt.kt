/*
 * Shows the prepare-video prompt in the shared reward-video dialog layout. Each text comes from
 * the spec's literal string when set, and from its resource otherwise. A remembered gate state
 * drives the close countdown and readiness, and ad completion is reported back to it.
 */
package com.renvivo.vshare.ui.dialog.ad

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvivo.vshare.R

@Composable
internal fun PrepareVideoDialogContent(
    sceneTypeId: Int,
    triggerTypeId: Int,
    spec: PrepareVideoDialogSpec,
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    val videoState = rememberRewardVideoDialogGateState()
    RewardVideoDialogContent(
        illustrationRes = R.drawable.ic_ad_video_tips,
        title = spec.title ?: stringResource(spec.titleRes),
        subtitle = spec.description ?: spec.descriptionRes?.let { stringResource(it) },
        actionText = spec.action ?: stringResource(spec.actionRes),
        closeCount = videoState.getRemainingSeconds(),
        ready = videoState.isReady(),
        sceneTypeId = sceneTypeId,
        triggerTypeId = triggerTypeId,
        onAdCompleted = videoState::markAdCompleted,
        onAction = onAction,
        onClose = onDismiss
    )
}
