/*
 * Loads and shows interstitial ads through the AnyThink SDK's ATInterstitial, relying on state
 * inherited from BaseInterstitialLoader such as the placement id, scene id, activity reference and
 * ad callback. destroyInterstitial builds an ad with a full listener and loads it. When that ad
 * loads, the listener shows it at once through showAd. When it is shown, the listener calls
 * loadInterstitial, which replaces the shared interstitialAd field with a new instance whose
 * listener only logs, so later isAdReady and showAd calls act on that preloaded instance.
 */
package app.ad.topon

import app.logupload.AppLogger
import com.renvivo.vshare.ad.AdRuleManager
import com.renvivo.vshare.ad.InterstitialLoader
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.ad.base.BaseInterstitialLoader
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.blankj.utilcode.util.AppUtils

class ToponInterstitialLoader : BaseInterstitialLoader() {

    private val logTag = "ToponInterstitialLoader-AdUtils"

    /**
     * Holds whichever instance was created most recently by either load method. If the
     * ATInterstitial constructor throws, the assignment never happens and the previous instance
     * stays.
     */
    private var interstitialAd: ATInterstitial? = null

    /**
     * True only when an instance exists and the SDK reports it loaded. Each call also writes a log
     * line.
     */
    fun isAdReady(): Boolean {
        val ready = interstitialAd != null && interstitialAd?.isAdReady == true
        AppLogger.info(logTag, "isReady: $ready")
        return ready
    }

    fun showAd() {

        var activity = mRefActivity?.get()
        AppLogger.info(
            logTag,
            "show. mSpaceId: $mPlacementId, mSceneId: $mSceneId, mSceneType: $mSceneType, " + "mTriggerType: $mTriggerType, mPosition: $mPosition, isAppForeground: ${AppUtils.isAppForeground()}, " + "mRefActivity: ${activity?.javaClass?.simpleName}, currentActivity: ${KtxActivityManger.topActivity()?.javaClass?.simpleName}"
        )
        // With no ready ad, returns after logging and makes no show attempt.
        if (isAdReady().not()) return
        // Falls back to the top activity when the stored weak reference is null or cleared. The
        // result can still be null.
        activity = activity ?: KtxActivityManger.topActivity()
        // A non-blank scene id is first entered as a scenario and then passed in the show config.
        // An empty or whitespace-only id takes the plain show path.
        if (mSceneId.isBlank().not()) {
            interstitialAd?.entryAdScenario(mSceneId)
            interstitialAd?.show(activity, ATShowConfig.Builder().scenarioId(mSceneId).build())
        } else {
            interstitialAd?.show(activity)
        }
    }

    /**
     * Preloads an ad using the current top activity rather than mRefActivity. Any exception from
     * construction or load is caught and only logged, so callers get no callback either way.
     */
    override fun loadInterstitial(placementId: String) {
        try {
            interstitialAd = ATInterstitial(KtxActivityManger.topActivity(), placementId).apply {
                // Only load success and load failure are overridden here, and both only log.
                // Clicks, shows and closes of this instance reach no callback or report.
                setAdListener(object : InterstitialAdListenerAdapter() {
                    override fun onInterstitialAdLoaded() {
                        AppLogger.info(logTag, "preloadAds onInterstitialAdLoaded placementId: $placementId")
                    }

                    override fun onInterstitialAdLoadFail(adError: AdError?) {
                        AppLogger.error(
                            logTag,
                            "preloadAds onInterstitialAdLoadFail placementId: $placementId, error: $adError"
                        )
                    }
                })
                load()
            }
            AppLogger.info(logTag, "preloadAds load interstitial ad. placementId: $placementId}")
        } catch (e: Exception) {
            AppLogger.error(logTag, "preload interstitial ad failed. e: $e")
        }
    }

    /**
     * Creates and loads an ad for mPlacementId with the full listener. If mRefActivity is null or
     * its activity has been collected, nothing is created or loaded.
     */
    override fun destroyInterstitial() {
        AppLogger.info(logTag, "-------------加载插屏广告")
        AppLogger.info(
            logTag,
            "request. mSpaceId: $mPlacementId, mSceneId: $mSceneId, mSceneType: $mSceneType, " + "mTriggerType: $mTriggerType, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
        try {
            mRefActivity?.get()?.let {
                interstitialAd = ATInterstitial(it, mPlacementId).apply {
                        // Makes this loader receive ad-source status events for the new instance.
                        setAdSourceStatusListener(this@ToponInterstitialLoader)
                        setAdListener(object : ATInterstitialListener {
                            override fun onInterstitialAdLoaded() {
                                AppLogger.info(logTag, "onInterstitialAdLoaded")
                                // Clears the failure flag before notifying the callback. The ad is
                                // then shown immediately, and only after that is the request
                                // reported.
                                isLoadFailed = false
                                mAdCallback?.onAdLoaded()
                                showAd()
                                reportRequested(AdType.INTERSTITIAL)
                            }

                            override fun onInterstitialAdLoadFail(adError: AdError?) {
                                AppLogger.error(logTag, "onInterstitialAdLoadFail: ${adError?.fullErrorInfo}")
                                // Marks the failure so the base class can see it; no show follows.
                                isLoadFailed = true
                                mAdCallback?.onAdLoadStarted()
                            }

                            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                                AppLogger.info(logTag, "onInterstitialAdClicked networkName: ${atAdInfo?.networkName}")
                                mAdCallback?.onAdClicked()
                                reportClicked(AdType.INTERSTITIAL)
                            }

                            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                                AppLogger.info(
                                    logTag,
                                    "onInterstitialAdShow networkName: ${atAdInfo?.networkName} atAdInfo :$atAdInfo"
                                )
                                // Records the activity as showing an interstitial and keeps the ad
                                // info before notifying and reporting.
                                InterstitialLoader.setShowing(mRefActivity?.get(), true)
                                adInfo = atAdInfo
                                mAdCallback?.onAdShow()
                                reportShowed(AdType.INTERSTITIAL)
                                // Preload the next interstitial while this one is on screen
                                loadInterstitial(mPlacementId)
                            }

                            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                                AppLogger.info(
                                    logTag, "onInterstitialAdClose networkName: ${atAdInfo?.networkName}"
                                )
                                // Clears the showing mark for the same activity, closes any
                                // feed-ads dialog and counts the close for mPosition before
                                // notifying the callback.
                                InterstitialLoader.setShowing(mRefActivity?.get(), false)
                                dismissFeedAdsDialog()
                                AdRuleManager.saveCloseAdCount(mPosition)
                                mAdCallback?.onAdClose()
                                reportClosed(AdType.INTERSTITIAL)
                            }

                            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
                                AppLogger.info(logTag, "onInterstitialAdVideoStart")
                            }

                            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
                                AppLogger.info(logTag, "onInterstitialAdVideoEnd")
                            }

                            override fun onInterstitialAdVideoError(adError: AdError?) {
                                AppLogger.error(logTag, "onInterstitialAdVideoError: ${adError?.fullErrorInfo}")
                            }
                        })
                    }
                // Loads the instance just stored in the field; the listener above drives
                // everything after this.
                interstitialAd?.load()
                AppLogger.info(
                    logTag,
                    "load ad. mSpaceId: $mPlacementId, mSceneId: $mSceneId, mSceneType: $mSceneType, " +
                    "mTriggerType: $mTriggerType, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
                )
            }
        } catch (e: Exception) {
            // Constructor or load exceptions end up here without any callback, so mAdCallback is
            // not told of the failure.
            AppLogger.error(logTag, "load ad failed. e: $e")
        }
    }



}
