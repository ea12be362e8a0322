package com.renvivo.vshare.ad.interfaces

import android.view.View

/**
 * Desc: 横幅广告回调
 */
interface BannerListener {

    /**
     * 广告开始加载
     */
    fun onAdLoadStarted() {}

    /**
     * 广告展示回调
     * */
    fun onAdShowed(){}

    /**
     * 广告加载
     */
    fun onAdLoaded(adView: View) {}

    /**
     * 广告填充失败
     */
    fun onAdFailedLoad() {}

    /**
     * 广告点击
     */
    fun onAdClicked() {}

    /**
     * 广告关闭
     */
    fun onAdClosed() {}
}
