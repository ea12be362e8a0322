package com.renvivo.vshare.ui.dialog.ad

import android.app.Activity
import androidx.compose.runtime.Composable
import app.color.AppTheme
import app.share.WechatHelper
import com.renvivo.vshare.common.base.BaseComposeWindow

/**
 * sceneId and triggerId are passed on to the dialog's native ad slots.
 */
internal class VideoFailedDialog(
    activity: Activity,
    private val sceneId: Int,
    private val triggerId: Int,
    private val onClose: (() -> Unit)? = null
) : BaseComposeWindow(activity) {
    /**
     * Set by finish so later calls do nothing.
     */
    private var completed = false

    @Composable
    override fun ComposeContent() {
        AppTheme {
            VideoFailedDialogContent(
                sceneTypeId = sceneId,
                triggerTypeId = triggerId,
                onCustomerServiceClick = {
                    WechatHelper.openCustomerService()
                    finish()
                },
                onCompleted = ::complete
            )
        }
    }

    private fun complete() {
        finish()
    }

    // Runs only once: dismisses the window and notifies the listener.
    fun finish() {
        if (completed) return
        // Set before dismissing, so a re-entrant call returns early.
        completed = true
        dismissWindow()
        onClose?.invoke()
    }
}
