package com.renvivo.vshare.ad.base

import com.renvivo.vshare.ad.interfaces.InformationFlowListener

/**
 * Holds listener, width and render type for draw feed ads, with no abstract load or show methods
 * of its own.
 */
abstract class BaseDrawFeedLoader: BaseAdLoader<BaseDrawFeedLoader>() {

    var mAdCallback: InformationFlowListener? = null

    var mAdWidth = 0

    var mRenderType = 0

}
