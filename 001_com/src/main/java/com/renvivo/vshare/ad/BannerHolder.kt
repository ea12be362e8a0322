/*
 * Holds one banner's view and loader, together with Compose-observable loading and visibility
 * flags, so UI that reads isLoading or isVisible recomposes when setLoading or setVisible changes
 * them.
 */
package com.renvivo.vshare.ad

import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import com.renvivo.vshare.ad.base.BaseBannerLoader

class BannerHolder {
    private var bannerView: FrameLayout? = null
    var bannerLoader: BaseBannerLoader? = null
    private val loadingState = mutableStateOf(false)
    private val visibleState = mutableStateOf(false)
    private var destroyed: Boolean = false

    val isLoading: Boolean get() = loadingState.value

    val isVisible: Boolean get() = visibleState.value

    val isDestroyed: Boolean get() = destroyed

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    fun setVisible(value: Boolean) {
        visibleState.value = value
    }

    /**
     * Calls the factory only the first time and reuses that view afterwards, until release clears
     * it.
     */
    fun getOrCreateBannerView(factory: () -> FrameLayout): FrameLayout {
        return bannerView ?: factory().also { bannerView = it }
    }

    /**
     * Sets destroyed permanently, since nothing resets it. Then it empties and drops the view,
     * drops the loader, and resets both observable flags.
     */
    fun release() {
        destroyed = true
        bannerLoader?.loadBanner()
        bannerView?.removeAllViews()
        bannerView = null
        bannerLoader = null
        loadingState.value = false
        visibleState.value = false
    }
}
