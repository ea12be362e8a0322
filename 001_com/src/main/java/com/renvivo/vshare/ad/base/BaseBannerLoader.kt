/*
 * Banner loader contract: adds a listener and a height field, while subclasses load and destroy
 * the banner.
 */
package com.renvivo.vshare.ad.base

import com.renvivo.vshare.ad.interfaces.BannerListener

/**
 * Passes itself as T, so the inherited with* setters return BaseBannerLoader.
 */
abstract class BaseBannerLoader : BaseAdLoader<BaseBannerLoader>() {

    var mAdCallback: BannerListener? = null

    var mAdHeight = 0


    open fun withListener(listener: BannerListener): BaseBannerLoader {
        mAdCallback = listener
        return this
    }

    abstract fun loadBanner()

    abstract fun destroyBanner()
}
