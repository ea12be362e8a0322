/*
 * Shows a pre-ad prompt window and, once it is dismissed, either starts an ad load or reports a
 * cancel. ComposeContent renders the prompt, where the action sets watchCompleted before
 * dismissing. onDismissed then picks requestAd or onCancel. requestAd shows a loading dialog, and
 * its finishOnce closure settles the result exactly once through onWatchListener or onCancel.
 */
package com.renvivo.vshare.ui.dialog.ad

import android.app.Activity
import androidx.compose.runtime.Composable
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.InterstitialLoader
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.interfaces.InterstitialListener
import com.renvivo.vshare.common.base.BaseComposeWindow
import com.renvivo.vshare.common.ui.LoadingDialogManager
import app.color.AppTheme
import app.util2.ResourceUtils

class PrepareVideoDialog(
    activity: Activity?,
    private val adSceneId: Int,
    private val adTriggerId: Int,
    private val contentSpec: PrepareVideoDialogSpec,
    private val skipAllowed: Boolean,
    private val onCancel: (() -> Unit)?,
    private val onWatchListener: () -> Unit,
) : BaseComposeWindow(activity) {
    /**
     * Converts the scene and trigger enums to their int value before delegating to the primary
     * constructor.
     */
    constructor(
        activity: Activity?,
        adSceneType: AdSceneType,
        adTriggerType: AdTriggerType,
        contentSpec: PrepareVideoDialogSpec = PrepareVideoDialogSpec(),
        skipAllowed: Boolean = true,
        onCancel: (() -> Unit)? = null,
        onWatchListener: () -> Unit,
    ) : this(
        activity = activity,
        adSceneId = adSceneType.value,
        adTriggerId = adTriggerType.value,
        contentSpec = contentSpec,
        skipAllowed = skipAllowed,
        onCancel = onCancel,
        onWatchListener = onWatchListener
    )

    /**
     * Set only by the prompt's action; finishOnce reads it to choose between onWatchListener and
     * onCancel.
     */
    private var watchCompleted = false
    /**
     * Guards requestAd so that a second call neither reopens the loading dialog nor builds another
     * loader.
     */
    private var loadStarted = false

    @Composable
    override fun ComposeContent() {
        AppTheme {
            PrepareVideoDialogContent(
                sceneTypeId = adSceneId,
                triggerTypeId = adTriggerId,
                spec = contentSpec,
                onAction = {
                    watchCompleted = true
                    dismissWindow()
                },
                onDismiss = { dismissWindow() },
            )
        }
    }

    override fun onDismissed() {
        // If skipAllowed is true and the prompt is dismissed without the action, requestAd still
        // runs, but finishOnce later calls onCancel because watchCompleted stays false.
        if (watchCompleted || skipAllowed) {
            // 准备弹窗只负责展示并发起激励广告请求。
            requestAd()
            return
        }
        onCancel?.invoke()
    }

    fun requestAd() {
        if (loadStarted) return
        loadStarted = true

        LoadingDialogManager.show(ResourceUtils.getFormattedString(R.string.reward_video_loading))
        var finished = false

        // 只执行一次：关闭加载框并回调结果
        fun finishOnce() {
            // finished is local to this requestAd call, so whichever comes first wins:
            // onAdLoadStarted, onAdClose or a null loader. Later triggers do nothing.
            if (finished) return
            finished = true

            LoadingDialogManager.dismiss()
            if (watchCompleted) {
                onWatchListener()
            } else {
                onCancel?.invoke()
            }
        }

        val started = InterstitialLoader.buildLoader(
            activity = activity,
            position = 6,
            sceneTypeId = adSceneId,
            triggerTypeId = adTriggerId,
            listener = object : InterstitialListener {
                override fun onAdLoaded() {
                    LoadingDialogManager.dismiss()
                }

                override fun onAdLoadStarted() = finishOnce()

                override fun onAdClose() = finishOnce()
            }
        )

        // A null from buildLoader means no ad load began, so the loading dialog is closed and the
        // result is delivered at once.
        if (started == null) {
            finishOnce()
        }
    }
}
