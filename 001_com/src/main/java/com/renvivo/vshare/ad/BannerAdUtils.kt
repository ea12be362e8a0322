/*
 * Builds ToPon-backed banner loaders for configured ad positions and wraps the caller's listener
 * so the ad view is put into a container and removed from it. loadBanner looks up the rule for the
 * position first and returns null when there is none. Otherwise it returns a loader set up with
 * placement, position, scene and trigger data. retryLoad and RetryLoadTask both check that the
 * activity is alive, once when the retry is scheduled and again when the delay ends.
 */
package com.renvivo.vshare.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ad.topon.BannerLoader
import app.ad2.AdTriggerUtil
import app.logupload.AppLogger
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.BaseBannerLoader
import com.renvivo.vshare.ad.interfaces.BannerListener
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils

/**
 * 横幅广告工具类
 */
object BannerAdUtils {
    private const val TAG: String = "BannerLoader-AdUtils"

    /**
     * 创建横幅广告加载器（ToPon 实现）
     */
    fun createLoader(): BaseBannerLoader {
        return BannerLoader()
    }

    /**
     * 加载横幅广告
     */
    fun loadBanner(
        context: Activity?,
        adContainer: ViewGroup,
        position: Int,
        pageName: AdSceneType?,
        trigger: AdTriggerType?,
        bannerListener: BannerListener?
    ): BaseBannerLoader? {
        // A position with no rule reports failure straight to the caller's listener and yields
        // null, so callers must handle a null loader.
        val rule = AdRuleManager.findRuleByPosition(position)
        if (rule == null) {
            bannerListener?.onAdFailedLoad()
            return null
        }
        val sceneId = AdTriggerUtil.buildTrigger(trigger, position)
        // When no activity is passed, the currently tracked activity is used instead.
        val viewController = createLoader()
            .withActivity(context ?: KtxActivityManger.currentActivity)
            .withPlacementId(rule.adPlacementId)
            .withPosition(position)
            .withSceneType(pageName)
            .withTriggerType(trigger)
            .withSceneId(sceneId)
        // The caller's listener is wrapped so that the container is updated before loaded and
        // closed events are forwarded.
        viewController.withListener(ContainerBannerListener(adContainer, bannerListener))
        viewController.destroyBanner()
        return viewController
    }


    /**
     * Schedules reloadAdFunction to run 30,000 ms later on the UI thread, but only if the activity
     * is alive now; a dead or null activity is logged and nothing is scheduled.
     */
    fun retryLoad(activity: AppCompatActivity?, reloadAdFunction: () -> Unit) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            AppLogger.warn(
                TAG, "retryLoad activity已销毁. activity: ${activity?.javaClass?.simpleName}, isFinishing: ${activity?.isFinishing}, isDestroyed: ${activity?.isDestroyed}")
            return
        }
        // 延迟30拉起广告  reloadAdFunction调用的是加载广告
        ThreadUtils.runOnUiThreadDelayed(RetryLoadTask(activity, reloadAdFunction), 30_000L)
    }

    class RetryLoadTask(
        private val activity: AppCompatActivity?,
        private val reloadAdFunction: () -> Unit
    ) : Runnable {
        override fun run() {
            // The activity is checked again because it may have finished or been destroyed during
            // the 30-second wait; in that case the reload is dropped with a warning.
            if (!ActivityUtils.isActivityAlive(activity)) {
                AppLogger.warn(
                    TAG, "retryLoad activity已销毁. activity: ${activity?.javaClass?.simpleName}, isFinishing: ${activity?.isFinishing}, isDestroyed: ${activity?.isDestroyed}")
            } else {
                reloadAdFunction()
            }
        }

    }

    /**
     * 包装 BannerListener，自动在容器中管理 View 的显隐。
     * 收到 [onAdLoaded] 且 [container] 为空时将广告 View 添加到 [container] 并设为可见；
     * 收到 [onAdClosed] 时清空 [container] 并隐藏，然后再转发给外部 listener。
     */
    class ContainerBannerListener(
        private val container: ViewGroup,
        private val listener: BannerListener?
    ) : BannerListener {
        override fun onAdLoadStarted() {
            listener?.onAdLoadStarted()
        }

        override fun onAdClicked() {
            listener?.onAdClicked()
        }

        /**
         * The container is emptied and set to GONE before the outer listener is told, so that
         * listener sees the cleared state.
         */
        override fun onAdClosed() {
            container.removeAllViews()
            container.visibility = View.GONE
            listener?.onAdClosed()
        }

        override fun onAdFailedLoad() {
            listener?.onAdFailedLoad()
        }

        override fun onAdLoaded(adView: View) {
            // Only an empty container receives the ad; if it already holds a child, the new adView
            // is not attached but is still forwarded to the outer listener.
            if (container.childCount == 0) {
                container.visibility = View.VISIBLE
                container.removeAllViews()
                container.addView(adView)
            }
            listener?.onAdLoaded(adView)
        }

        override fun onAdShowed() {
            listener?.onAdShowed()
        }
    }

}
