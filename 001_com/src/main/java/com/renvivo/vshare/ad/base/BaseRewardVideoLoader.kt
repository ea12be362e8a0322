/*
 * Reward video loader contract: callers set the listener and whether to report the close event,
 * then subclasses load and show the video.
 */
package com.renvivo.vshare.ad.base

import com.renvivo.vshare.ad.interfaces.RewardVideoListener

abstract class BaseRewardVideoLoader : BaseAdLoader<BaseRewardVideoLoader>() {

    var mAdCallback: RewardVideoListener? = null

    /**
     * Starts false; this base class never changes it.
     */
    var isRewardValid = false
    /**
     * Defaults to true until withReportCloseEvent changes it.
     */
    var reportCloseEvent = true // 是否上报关闭事件

    open fun withListener(listener: RewardVideoListener): BaseRewardVideoLoader {
        mAdCallback = listener
        return this
    }

    open fun withReportCloseEvent(isReport: Boolean): BaseRewardVideoLoader {
        reportCloseEvent = isReport
        return this
    }

    abstract fun loadRewardVideo(placementId: String)

    abstract fun showRewardVideo()

}
