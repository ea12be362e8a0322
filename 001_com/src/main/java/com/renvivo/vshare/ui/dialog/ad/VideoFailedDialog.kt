package com.renvivo.vshare.ui.dialog.ad

import android.app.Activity
import androidx.compose.runtime.Composable
import theme.AppTheme
import app.share.WechatHelper
import com.renvivo.vshare.common.base.BaseComposeWindow

/**
 * titleRes and descriptionRes are passed on as the primary and secondary image drawables.
 */
internal class VideoFailedDialog(
    activity: Activity,
    private val titleRes: Int,
    private val descriptionRes: Int,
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
                primaryRes = titleRes,
                secondaryRes = descriptionRes,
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
