/*
 * Shows an upgrade prompt for one product version and ties its buttons to the shared app view
 * model's APK download. The window observes the download state as Compose state and renders it.
 * Once that state becomes Success, the window installs the downloaded file and resets the state.
 * If the install succeeds, it dismisses itself and, for a forced update, also finishes the host
 * activity. Skip cancels any download and closes the window, while the browser action opens the
 * download URL instead.
 */
package com.renvivo.vshare.ui.dialog.upgrade

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.common.base.BaseComposeWindow
import com.renvivo.vshare.common.download.DownloadResultState
import app.color.AppTheme
import app.update.ProductVersion
import app.util.AppLaunchUtils

class UpdateVersionWindow(
    activity: Activity,
    private val versionInfo: ProductVersion,
    private val dismissCallback: (() -> Unit)? = null
) : BaseComposeWindow(activity) {

    init {
        // A forced update makes the window non-cancelable, so it closes only through its own
        // actions.
        isCancelable = !versionInfo.isForcedUpdate()
    }


    @Composable
    override fun ComposeContent() {
        val context = LocalContext.current
        val downloadResult = AppHelper.appViewModel.downloadResult.observeAsState()
        // Keys the effect below, so it reruns each time a new download state arrives.
        val downloadState = downloadResult.value
        ComposeBody(context, downloadResult)

        // Installs the finished download; a forced update also closes the host activity.
        LaunchedEffect(downloadState) {
            val currentState = downloadResult.value
            if (currentState is DownloadResultState.Success) {
                val installSuccess =
                    AppLaunchUtils.installApk(context, currentState.filePath)

                // The reset runs whether or not installation succeeded; a failed install leaves
                // the window open.
                AppHelper.appViewModel.resetDownloadState()
                if (installSuccess) {
                    dismissWindow()
                    if (versionInfo.isForcedUpdate()) {
                        (context as? Activity)?.finish()
                    }
                }
            }
        }
    }

    override fun onDismissed() {
        dismissCallback?.invoke()
    }

    @Composable
    private fun ComposeBody(context: Context, downloadResult: State<*>) {
        AppTheme {
            UpdateVersionWindowContent(
                productVersion = versionInfo,
                state = downloadResult.value as DownloadResultState? ?: DownloadResultState.Idle,
                onUpdate = { startDownload() },
                onSkip = { onConfirm() },
                onBrowser = { installApk(context) })
        }
    }

    private fun startDownload() {
        AppHelper.appViewModel.downLoadApk(versionInfo.downloadUrl)
    }

    private fun onConfirm() {
        AppHelper.appViewModel.cancelDownload()
        dismissWindow()
    }


    private fun installApk(context: Context) {
        context.openUpdateLink(versionInfo.downloadUrl)
    }
}
