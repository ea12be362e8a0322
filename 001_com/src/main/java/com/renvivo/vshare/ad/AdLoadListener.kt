/*
 * Wraps an InformationFlowListener so each ad event first updates the caller's loaded, loading,
 * failed and closed state through the four lambdas and the matching flags on the optional session,
 * then forwards the event to the optional callback. NativeAdView seeds its state from those
 * session flags, so a later composition with the same session starts from them.
 */
package com.renvivo.vshare.ad

import android.view.View
import android.widget.FrameLayout
import com.renvivo.vshare.ad.base.BaseAdLoader
import com.renvivo.vshare.ad.interfaces.InformationFlowListener

internal class AdLoadListener(
    private val session: FeedContainer?,
    private val layout: FrameLayout,
    private val callback: InformationFlowListener?,
    private val feedClosed: (Boolean) -> Unit,
    private val feedLoaded: (Boolean) -> Unit,
    private val feedLoading: (Boolean) -> Unit,
    private val feedFailed: (Boolean) -> Unit,
) : InformationFlowListener {
    override fun onAdLoaderReady(adLoader: BaseAdLoader<*>) {
        feedLoaded(true)
        feedFailed(false)
        feedLoading(false)
        session?.loadedFlag = true
        session?.failedFlag = false
        session?.loadingFlag = false
        callback?.onAdLoaderReady(adLoader)
    }

    override fun onAdClicked() {
        callback?.onAdClicked()
    }

    /**
     * Closing clears loaded and loading but leaves the failed flag as it was.
     */
    override fun onAdClosed() {
        feedClosed(true)
        feedLoaded(false)
        feedLoading(false)
        session?.closedFlag = true
        session?.loadedFlag = false
        session?.loadingFlag = false
        callback?.onAdClosed()
    }

    override fun onAdFailedLoad() {
        feedLoaded(false)
        feedFailed(true)
        feedLoading(false)
        session?.loadedFlag = false
        session?.failedFlag = true
        session?.loadingFlag = false
        callback?.onAdFailedLoad()
    }

    /**
     * Only stores the layout on the session; the state flags are set in onAdLoaderReady.
     */
    override fun onAdLoaded(ads: MutableList<out View>?) {
        session?.container = layout
        callback?.onAdLoaded(ads)
    }
}
