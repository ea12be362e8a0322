/*
 * Loads one splash ad for a placement restricted to a single test network and shows it full screen
 * over the given activity. load() installs the waterfall filter, creates an empty FrameLayout and
 * starts the ATSplashAd request. The listener then either attaches that container to the decor
 * view and shows the ad, or routes the outcome through fail(). Both fail() and ad dismissal end in
 * release(), which destroys the ad, detaches the container and removes the placement filter. The
 * finished flag, shared by fail() and release(), lets onLoadFailed run at most once per instance.
 */
package app.ad.topon

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvivo.vshare.ad.topon.TakuTestNetwork
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import app.logupload.AppLogger

/**
 * 开屏广告测试加载器。
 *
 * - 加载时会按“唯一目标 network firm id 之外的其他所有 network 都过滤掉”的方式收敛候选链路
 * - 开屏广告会直接附着到当前 activity 的 decor view 上展示
 */
class SplashAdLoader(
    private val activity: Activity,
    private val placementId: String,
    private val allowedNetwork: TakuTestNetwork,
    private val onLoadFailed: () -> Unit
) {

    /**
     * Non-null from load() until release(); the listener reads it to check readiness and to show.
     */
    private var splashAd: ATSplashAd? = null
    /**
     * Created in load() and added to the decor view only on a successful load, so release() may
     * find it with or without a parent.
     */
    private var container: FrameLayout? = null

    // 避免 no-ad / timeout / failure 同时触发时多次回调上层页面。
    private var finished = false

    private fun splashListener(): ATSplashAdListener = object : ATSplashAdListener {
        override fun onAdDismiss(atAdInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
            logAdEvent(
                event = "dismissed type=${extraInfo?.dismissType}",
                atAdInfo = atAdInfo
            )
            // 广告关闭后立即释放。
            release()
        }

        override fun onAdLoaded(isTimeout: Boolean) {
            // The `!= true` check also treats a null splashAd, for example after release(), as not
            // ready.
            if (isTimeout || splashAd?.isAdReady != true) {
                fail("loaded but unavailable, isTimeout=$isTimeout")
                return
            }

            // A null container here means release() already ran before this load callback.
            val targetContainer = container
            if (targetContainer == null) {
                fail("container unavailable")
                return
            }

            // A decor view that is not a ViewGroup cannot host the container, so this case also
            // ends as a failure.
            val decorView = activity.window.decorView as? ViewGroup
            if (decorView == null) {
                fail("decor view is not ViewGroup")
                return
            }

            // 这里没有借助其它布局容器，而是直接把广告容器挂到页面 decor view 上全屏展示。
            decorView.addView(targetContainer, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            AppLogger.info(
                TAKU_SPLASH_TEST_TAG,
                "loaded allowedNetworkFirmId=${allowedNetwork.networkFirmId}"
            )
            // 容器已由上面的 decorView.addView(...) 挂到页面上，这里把它交给 SDK 展示。
            splashAd?.show(activity, targetContainer)
        }

        override fun onAdClick(atAdInfo: ATAdInfo?) {
            logAdEvent(
                event = "clicked",
                atAdInfo = atAdInfo
            )
        }

        override fun onAdShow(atAdInfo: ATAdInfo?) {
            logAdEvent(
                event = "shown",
                atAdInfo = atAdInfo
            )
        }

        override fun onNoAdError(adError: AdError?) {
            fail("no ad: ${adError?.fullErrorInfo}")
        }

        override fun onAdLoadTimeout() {
            fail("load timeout")
        }
    }

    /**
     * Installs the filter before creating the ad, so the request made by loadAd() already sees
     * only allowedNetwork.
     */
    fun load() {
        val filteredNetworkFirmIds = NetworkFilters.filterNetworks(placementId, allowedNetwork)
        AppLogger.info(
            TAKU_SPLASH_TEST_TAG,
            "load placementId=$placementId, allowedNetworkFirmId=${allowedNetwork.networkFirmId}, filteredNetworkFirmIds=$filteredNetworkFirmIds"
        )

        container = FrameLayout(activity)

        // The fourth argument passes SPLASH_LOAD_TIMEOUT_MS, 5000, to the SDK as the load timeout.
        splashAd = ATSplashAd(
            activity,
            placementId,
            splashListener(),
            SPLASH_LOAD_TIMEOUT_MS
        )
        splashAd?.loadAd()
    }

    private fun fail(reason: String) {
        // finished is only ever set to true, so after the first fail() or release() every later
        // fail() returns here without logging or notifying.
        if (finished) return
        finished = true
        AppLogger.error(TAKU_SPLASH_TEST_TAG, reason)
        onLoadFailed()
        // 失败时同样销毁广告并移除过滤器。
        release()
    }

    /**
     * Logs the requested firm id next to the one the SDK actually reported, which shows whether
     * the filter held.
     */
    private fun logAdEvent(event: String, atAdInfo: ATAdInfo?) {
        AppLogger.info(
            TAKU_SPLASH_TEST_TAG,
            "$event requestedNetworkFirmId=${allowedNetwork.networkFirmId}, actualNetworkFirmId=${atAdInfo?.networkFirmId}, networkName=${atAdInfo?.networkName}, networkPlacementId=${atAdInfo?.networkPlacementId}"
        )
    }

    /**
     * Can be called more than once: each step is null-guarded or only clears state, and removing
     * the filter again targets the same placement.
     */
    fun release() {
        // release() 会同时服务于“正常关闭”和“异常失败”两类收尾路径，
        // 因此这里统一收敛为：停止回调 -> 销毁广告 -> 移除容器 -> 清理当前 placement 过滤器。
        finished = true
        // The listener is cleared first, so no later SDK callback reaches this loader while it is
        // being torn down.
        splashAd?.setAdListener(null)
        splashAd?.destroyAd()
        splashAd = null
        // Removes the container only when it has a parent, which covers failures that happen
        // before decorView.addView.
        container?.let { targetContainer ->
            (targetContainer.parent as? ViewGroup)?.removeView(targetContainer)
        }
        container = null
        NetworkFilters.removeFilter(placementId)
    }

    companion object {
        private const val TAKU_SPLASH_TEST_TAG = "TakuSplashTest"
        private const val SPLASH_LOAD_TIMEOUT_MS = 5000
    }
}
