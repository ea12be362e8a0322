/*
 * Builds and tears down an AnyThink banner view for the base loader's placement and forwards its
 * events to mAdCallback and the base class report helpers. destroyBanner checks that the
 * referenced activity is alive, creates an ATBannerView and stores it in bannerView, sizes it to
 * the screen width, sets the scenario and local extras, attaches a listener and starts loading.
 * loadBanner detaches that listener and destroys the stored view. Each listener event logs, then
 * calls the matching mAdCallback method and, for most events, a report helper.
 */
package app.ad.topon

import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.ad.base.BaseBannerLoader
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.blankj.utilcode.util.ActivityUtils
import app.logupload.AppLogger
import app.util2.ClipboardUtils

class BannerLoader : BaseBannerLoader(){
    /**
     * Tag shared by every log line this loader writes.
     */
    private val logTag = "ToponBannerLoader-AdUtils"
    /**
     * Holds the view created by the last request, or null after teardown or before any request.
     */
    private var bannerView: ATBannerView? = null

    /**
     * Detaches the listener before destroying, so no late event from the old view reaches
     * mAdCallback. Clearing bannerView makes a second call do nothing.
     */
    override fun loadBanner() {
        AppLogger.debug(logTag, "release")
        bannerView?.setBannerAdListener(null)
        bannerView?.destroy()
        bannerView = null
    }

    /**
     * Starts a new banner request. Any previous bannerView is overwritten here, not destroyed;
     * teardown happens only in loadBanner.
     */
    override fun destroyBanner() {
        AppLogger.debug(logTag, "-------------加载Banner广告")

        AppLogger.debug(logTag, "request. mSpaceId: $mPlacementId, mSceneId: $mSceneId, mSceneType: $mSceneType, mTriggerType: $mTriggerType, mPosition: $mPosition, mAdHeight: $mAdHeight, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        val activity = mRefActivity?.get()
        // A null, finishing or destroyed activity ends the request as a load failure without
        // creating a view, and bannerView stays unchanged.
        if (!ActivityUtils.isActivityAlive(activity)) {
            AppLogger.error(logTag, "request abort: activity is null or destroyed. mPlacementId: $mPlacementId, activity: ${activity?.javaClass?.simpleName}, isFinishing: ${activity?.isFinishing}, isDestroyed: ${activity?.isDestroyed}")
            mAdCallback?.onAdFailedLoad()
            return
        }

        // The non-null assertion relies on the alive check above having rejected a null activity.
        ATBannerView(activity!!).apply {
            // Stored before loading, so teardown can reach the view even if no load callback ever
            // arrives.
            bannerView = this
            setPlacementId(mPlacementId)
            // A blank scene id means no show config is set at all.
            if (!mSceneId.isBlank()) {
                setShowConfig(
                    ATShowConfig.Builder()
                        .scenarioId(mSceneId)
                        .build()
                )
            }

            val adWidth: Int = ClipboardUtils.screenWidth()
            // A zero or negative mAdHeight falls back to WRAP_CONTENT; for example 150 stays 150
            // px, while 0 becomes wrap.
            val adHeight = if (mAdHeight > 0) mAdHeight else ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = FrameLayout.LayoutParams(adWidth, adHeight)

            val localExtras: MutableMap<String, Any?> = HashMap()
            localExtras["key_width"] = adWidth
            // The height passed in the extras always keeps a 6.4:1 ratio to the width, whatever
            // mAdHeight is. For a 1080 px screen, 1080 / 6.4 = 168.75, which truncates to 168.
            localExtras["key_height"] = (adWidth / 6.4f).toInt()
            setLocalExtra(localExtras)

            setBannerAdListener(object : ATBannerListener {
                override fun onBannerLoaded() {
                    AppLogger.debug(logTag, "onBannerLoaded")
                    // this@apply hands the ATBannerView itself to the callback.
                    mAdCallback?.onAdLoaded(this@apply)
                    reportRequested(AdType.BANNER)
                }

                override fun onBannerFailed(adError: AdError) {
                    AppLogger.error(logTag, "onBannerFailed:"+adError.fullErrorInfo)
                    mAdCallback?.onAdFailedLoad()
                }

                override fun onBannerClicked(atAdInfo: ATAdInfo?) {
                    AppLogger.debug(logTag, "onBannerClicked networkName: ${atAdInfo?.networkName}")
                    mAdCallback?.onAdClicked()
                    reportClicked(AdType.BANNER)
                }

                override fun onBannerShow(atAdInfo: ATAdInfo?) {
                    AppLogger.debug(logTag, "onBannerShow networkName: ${atAdInfo?.networkName} atAdInfo :$atAdInfo")
                    // Keeps the info of the latest shown ad on adInfo; each auto refresh below
                    // overwrites it.
                    adInfo = atAdInfo
                    mAdCallback?.onAdShowed()
                    reportShowed(AdType.BANNER)
                }

                override fun onBannerClose(atAdInfo: ATAdInfo?) {
                    AppLogger.debug(logTag, "onBannerClose networkName: ${atAdInfo?.networkName}")
                    mAdCallback?.onAdClosed()
                    reportClosed(AdType.BANNER)
                }

                // Refresh failures are only logged, and mAdCallback is not notified.
                override fun onBannerAutoRefreshFail(adError: AdError) {
                    AppLogger.error(logTag, "onBannerAutoRefreshFail:"+adError.fullErrorInfo)
                }

                // Each auto refresh is reported as a new show through reportShowed, while the
                // callback receives onAdLoadStarted rather than onAdShowed.
                override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {
                    AppLogger.debug(logTag, "onBannerAutoRefreshed networkName: ${atAdInfo?.networkName} atAdInfo :$atAdInfo")
                    adInfo = atAdInfo
                    mAdCallback?.onAdLoadStarted()
                    reportShowed(AdType.BANNER)
                }


            })
            // Passes this loader as the ad source status listener, so BaseBannerLoader must
            // implement that listener type.
            setAdSourceStatusListener(this@BannerLoader)
            // Called last, so the placement, size, extras and listeners are all in place before
            // any load callback can fire.
            loadAd()
            AppLogger.debug(logTag, "load ad. mSpaceId: $mPlacementId, mSceneId: $mSceneId, mSceneType: $mSceneType, mTriggerType: $mTriggerType, mPosition: $mPosition, height: $adHeight, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        }
    }

}
