package com.renvivo.vshare.ui.dialog.ad

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvivo.vshare.R
import com.renvivo.vshare.common.base.BaseComposeWindow
import theme.AppTheme

/**
 * Content calls complete() on close; it acts only once, so onClose fires at most once per window.
 */
class VideoSuccessDialog(
    activity: Activity?,
    private val widthDp: Int,
    private val heightDp: Int,
    private val onClose: (() -> Unit)?
) : BaseComposeWindow(activity) {
    private var completed = false

    @Composable
    override fun ComposeContent() {
        AppTheme {
            VideoSuccessDialogContent(widthDp, heightDp, ::complete)
        }
    }

    /**
     * The first call dismisses the window and then calls onClose. Later calls do nothing.
     */
    private fun complete() {
        if (!completed) {
            completed = true
            dismissWindow()
            onClose?.invoke()
        }
    }
}

@Composable
private fun VideoSuccessDialogContent(
    widthDp: Int,
    heightDp: Int,
    onClose: () -> Unit
) {
    val gateState = rememberRewardVideoDialogGateState()

    RewardVideoDialogContent(
        iconRes = R.drawable.ic_ad_video_success,
        title = stringResource(R.string.reward_video_success_title),
        description = null,
        remainingSeconds = gateState.getRemainingSeconds(),
        ready = gateState.isReady(),
        widthDp = widthDp,
        heightDp = heightDp,
        onAdCompleted = gateState::markAdCompleted,
        onAdError = { },
        onClose = onClose
    )
}
