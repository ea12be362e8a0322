/*
 * Loads one interstitial ad for a placement and shows it as soon as it loads. load() first narrows
 * the placement to the given network through NetworkFilters, or removes that placement's filter
 * when no network is given. It then builds a fresh ATInterstitial with a listener and, optionally,
 * the custom native renderer. The listener forwards SDK events to the optional
 * InterstitialListener. A load failure or a close calls destroy(), which detaches the listener,
 * releases the ad and drops the placement filter.
 */
package app.ad.topon

import android.app.Activity
import com.renvivo.vshare.ad.interfaces.InterstitialListener
import com.renvivo.vshare.ad.topon.TakuTestNetwork
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import app.logupload.AppLogger

internal class TakuInterstitialController(
    private val activity: Activity,
    private val placementId: String,
    private val network: TakuTestNetwork? = null,
    private val useDeveloperCustomRender: Boolean = false,
    private val listener: InterstitialListener? = null
) {

    /**
     * Set in load() and nulled by destroy(). Callbacks read it, so a callback that arrives after
     * destroy() finds null and does not touch the ad.
     */
    private var interstitial: ATInterstitial? = null

    fun load() {
        // With no network the placement's filter is removed, so no earlier restriction carries
        // over, and the log then shows an empty filtered list.
        val filteredNetworkFirmIds = network?.let { NetworkFilters.filterNetworks(placementId, it) }
            ?: run {
                NetworkFilters.removeFilter(placementId)
                emptyList()
            }

        AppLogger.info(
            TAG,
            buildString {
                append("load placementId=").append(placementId)
                append(", allowedNetworkFirmId=").append(network?.networkFirmId)
                append(", filteredNetworkFirmIds=").append(filteredNetworkFirmIds)
                append(", useDeveloperCustomRender=").append(useDeveloperCustomRender)
            }
        )

        val newAd = ATInterstitial(activity, placementId).also {
            it.setAdListener(createAdListener())
            if (useDeveloperCustomRender) {
                it.setNativeAdCustomRender(TakuNativeAdRenderer(activity))
            }
        }
        interstitial = newAd

        // The outcome arrives only through the listener callbacks, not as a return value.
        newAd.load()
    }

    private fun createAdListener(): ATInterstitialListener {
        return object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                AppLogger.info(TAG, "loaded allowedNetworkFirmId=${network?.networkFirmId}")
                listener?.onAdLoaded()
                // Shows at once on load with the construction-time activity, so callers have no
                // separate show step.
                interstitial?.show(activity)
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                AppLogger.error(TAG, "load failed: ${adError?.fullErrorInfo}")
                listener?.onAdLoadStarted()
                // After a failure the ad and filter are gone, so a retry needs a new load() call.
                destroy()
            }

            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                logEventDetails("clicked", atAdInfo)
                listener?.onAdClicked()
            }

            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                logEventDetails("shown", atAdInfo)
                listener?.onAdShow()
            }

            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                logEventDetails("closed", atAdInfo)
                listener?.onAdClose()
                // The ad is released only after the listener has been told of the close.
                destroy()
            }

            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
                logEventDetails("video started", atAdInfo)
            }

            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
                logEventDetails("video ended", atAdInfo)
            }

            override fun onInterstitialAdVideoError(adError: AdError?) {
                AppLogger.error(TAG, "video error: ${adError?.fullErrorInfo}")
            }
        }
    }

    /**
     * Logs the requested network beside the one that actually served, so a mismatch is visible.
     */
    private fun logEventDetails(event: String, atAdInfo: ATAdInfo?) {
        val requestedNetworkFirmId = network?.networkFirmId
        val actualNetworkFirmId = atAdInfo?.networkFirmId
        val networkName = atAdInfo?.networkName
        val networkPlacementId = atAdInfo?.networkPlacementId

        AppLogger.info(
            TAG,
            buildString {
                append(event)
                append(" requestedNetworkFirmId=").append(requestedNetworkFirmId)
                append(", actualNetworkFirmId=").append(actualNetworkFirmId)
                append(", networkName=").append(networkName)
                append(", networkPlacementId=").append(networkPlacementId)
                append(", useDeveloperCustomRender=").append(useDeveloperCustomRender)
            }
        )
    }

    /**
     * The listener is cleared before destroyAd() so no later callback reaches this controller
     * during teardown. With no ad, only the filter removal has an effect.
     */
    fun destroy() {
        interstitial?.setAdListener(null)
        interstitial?.destroyAd()
        interstitial = null
        NetworkFilters.removeFilter(placementId)
    }

    companion object {
        private const val TAG = "TakuInterstitialTest"
    }
}
