/*
 * Shows a success window whose content holds a countdown gate and native ad slots. The action and
 * the close control both call complete, which dismisses the window and then invokes onClose.
 */
package com.renvivo.vshare.ui.dialog.ad

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvivo.vshare.R
import com.renvivo.vshare.common.base.BaseComposeWindow
import app.color.AppTheme

/**
 * Content calls complete() on close; it acts only once, so onClose fires at most once per window.
 * sceneId and triggerId are passed on to the dialog's native ad slots.
 */
class VideoSuccessDialog(
    activity: Activity?,
    private val sceneId: Int,
    private val triggerId: Int,
    private val onClose: (() -> Unit)?
) : BaseComposeWindow(activity) {
    private var completed = false

    @Composable
    override fun ComposeContent() {
        AppTheme {
            VideoSuccessDialogContent(sceneId, triggerId, ::complete)
        }
    }

    private fun complete() {
        if (!completed) {
            completed = true
            // The window is dismissed before onClose runs, so the callback fires while the window
            // is already closing.
            dismissWindow()
            onClose?.invoke()
        }
    }
}

@Composable
private fun VideoSuccessDialogContent(
    sceneTypeId: Int,
    triggerTypeId: Int,
    onClose: () -> Unit
) {
    // gateState supplies the close countdown and the ready flag, and receives each ad slot's
    // completion through markAdCompleted.
    val gateState = rememberRewardVideoDialogGateState()

    // The same onClose callback is passed as both onAction and onClose, so either control ends in
    // complete.
    RewardVideoDialogContent(
        illustrationRes = R.drawable.ic_ad_video_success,
        title = stringResource(R.string.reward_video_success_title),
        subtitle = null,
        actionText = stringResource(R.string.reward_video_success_action),
        closeCount = gateState.getRemainingSeconds(),
        ready = gateState.isReady(),
        sceneTypeId = sceneTypeId,
        triggerTypeId = triggerTypeId,
        onAdCompleted = gateState::markAdCompleted,
        onAction = onClose,
        onClose = onClose
    )
}
