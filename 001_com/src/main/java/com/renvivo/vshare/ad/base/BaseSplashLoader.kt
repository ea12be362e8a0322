/*
 * Splash loader contract: callers chain the listener, container, hot start flag and
 * not-immediately-show flag, then subclasses load and show the splash. Each setter only stores its
 * value and returns this, so they can be called in any order before loadSplash.
 */
package com.renvivo.vshare.ad.base

import android.view.ViewGroup
import com.renvivo.vshare.ad.interfaces.SplashListener

abstract class BaseSplashLoader : BaseAdLoader<BaseSplashLoader>() {

    var mAdCallback: SplashListener? = null

    var mAdContainer: ViewGroup? = null

    /**
     * Defaults to false until withIsHotStart sets it.
     */
    var mIsHotStart = false // 是否热启动



    /**
     * Defaults to false until withNotImmediatelyShow sets it.
     */
    var mNotImmediatelyShow = false

    abstract fun loadSplash()

    abstract fun showSplash()

    open fun withListener(listener: SplashListener?): BaseSplashLoader {
        mAdCallback = listener
        return this
    }

    open fun withAdContainer(container: ViewGroup?): BaseSplashLoader {
        mAdContainer = container
        return this
    }

    open fun withIsHotStart(isHotStart: Boolean): BaseSplashLoader {
        mIsHotStart = isHotStart
        return this
    }

    open fun withNotImmediatelyShow(notImmediatelyShow: Boolean): BaseSplashLoader {
        mNotImmediatelyShow = notImmediatelyShow
        return this
    }


}
