package com.renvivo.vshare.ad.base

import com.renvivo.vshare.ad.interfaces.InformationFlowListener

/**
 * Feed loader contract: callers set the listener and width, then subclasses preload, load, show
 * and destroy the feed, with readiness given by isAdReady.
 */
abstract class BaseFeedLoader : BaseAdLoader<BaseFeedLoader>() {

    var mAdCallback: InformationFlowListener? = null

    var mAdWidth = 0

    var mRenderType = 0

    open fun withListener(listener: InformationFlowListener): BaseFeedLoader {
        mAdCallback = listener
        return this
    }

    open fun withAdWidth(width: Int): BaseFeedLoader {
        mAdWidth = width
        return this
    }

    abstract val isAdReady: Boolean

    /**
     * Takes the placement id directly, so it does not depend on an earlier withPlacementId call.
     */
    abstract fun preloadFeed(placementId: String)

    abstract fun loadFeed()

    abstract fun showFeed()

    abstract fun destroyFeed()




}
