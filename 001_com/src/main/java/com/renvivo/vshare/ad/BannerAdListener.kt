/*
 * Handles a banner's close and load-failure callbacks by writing state back to the composable
 * through the two lambdas and into the optional holder. On failure it asks BannerAdUtils to retry,
 * and each retry builds a new loader that uses this same listener, so later failures retry again
 * on the same container.
 */
package com.renvivo.vshare.ad

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.BaseBannerLoader
import com.renvivo.vshare.ad.interfaces.BannerListener

class BannerAdListener(
    private val layout: FrameLayout,
    private val holder: BannerHolder?,
    private val position: Int,
    private val adSceneType: AdSceneType,
    private val adTriggerType: AdTriggerType,
    private val updateLoader: (BaseBannerLoader?) -> Unit,
    private val updateIsClosed: (Boolean) -> Unit,
) : BannerListener {
    override fun onAdClosed() {
        updateIsClosed(true)
        holder?.setVisible(true)
    }

    override fun onAdFailedLoad() {
        val context = layout.context as? AppCompatActivity
        BannerAdUtils.retryLoad(context) {
            // A destroyed holder ends the retry chain, so no new loader is attached to it.
            if (holder?.isDestroyed == true) {
                return@retryLoad
            }
            val newLoader = BannerAdUtils.loadBanner(
                null,
                layout,
                position,
                adSceneType,
                adTriggerType,
                this@BannerAdListener
            )
            updateLoader(newLoader)
            holder?.bannerLoader = newLoader
        }
    }
}
