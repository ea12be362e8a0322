/*
 * Interstitial loader contract plus teardown for the variant that shows the ad as a feed view in
 * its own window. The binding and lifecycle owner are set by subclasses when that view is shown,
 * and dismissFeedAdsDialog releases both.
 */
package com.renvivo.vshare.ad.base

import android.content.Context
import android.view.WindowManager
import app.logupload.AppLogger
import app.view.removeFromParent
import com.renvivo.vshare.ad.databinding.WindowFeedAdBinding
import com.renvivo.vshare.ad.interfaces.InterstitialListener
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.renvivo.vshare.common.lifecycle.StandaloneLifecycleOwner
import com.blankj.utilcode.util.ActivityUtils

abstract class BaseInterstitialLoader : BaseAdLoader<BaseInterstitialLoader>() {

    var mAdCallback: InterstitialListener? = null

    /**
     * A plain flag that subclasses set; nothing in this base class reads it.
     */
    var isLoadFailed = false // 加载是否失败

    // 替换插屏广告展示方式为模拟Feed流方式展示
    var isShowFeedAds = false

    protected var mFeedView: WindowFeedAdBinding? = null

    protected var mLifecycleOwner: StandaloneLifecycleOwner? = null


    abstract fun loadInterstitial(placementId: String)

    abstract fun destroyInterstitial()

    open fun withListener(listener: InterstitialListener?): BaseInterstitialLoader {
        mAdCallback = listener
        return this
    }

    /**
     * Does nothing unless the feed mode flag is set and a binding exists, so repeated calls are
     * harmless.
     */
    fun dismissFeedAdsDialog() {
        AppLogger.debug(
            "AdUtils",
            "dismissFeedAdsDialog feedView is not null: ${mFeedView != null}, isShowFeedAds: $isShowFeedAds"
        )
        if (!isShowFeedAds || mFeedView == null) {
            return
        }
        try {
            val binding = mFeedView
            // The lifecycle owner is destroyed and cleared before the view is removed.
            mLifecycleOwner?.destroy()
            mLifecycleOwner = null
            // KtxActivityManger is tried first, then ActivityUtils; the root is removed through
            // that activity's WindowManager.
            val activity = KtxActivityManger.getTopActivity()
            (activity ?: ActivityUtils.getTopActivity())?.let {
                val windowManager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.removeView(binding?.root)
            } ?: run {
                // Runs only when neither lookup finds an activity; the view is then just detached
                // from its parent.
                binding?.root?.removeFromParent()
            }
            // Cleared only after removal succeeds; if a step throws, the error is logged and
            // mFeedView and isShowFeedAds keep their values.
            mFeedView = null
            isShowFeedAds = false
        } catch (e: Exception) {
            AppLogger.error("AdUtils", "dismissFeedAdsDialog error: ", e)
        }
    }

}
