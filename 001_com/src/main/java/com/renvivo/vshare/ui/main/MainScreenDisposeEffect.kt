/*
 * Compose dispose result that frees ad views when its effect leaves composition. Any null holder
 * or container is skipped.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.runtime.DisposableEffectResult
import com.renvivo.vshare.ad.BannerHolder
import com.renvivo.vshare.ad.FeedContainer

class MainScreenDisposeEffect(
    private val bannerHolder: BannerHolder?,
    private val secondBannerHolder: BannerHolder?,
    private val feedContainer: FeedContainer?,
) : DisposableEffectResult {
    override fun dispose() {
        // Released in a fixed order: first banner, then second banner, then the feed container.
        bannerHolder?.release()
        secondBannerHolder?.release()
        feedContainer?.release()
    }
}
