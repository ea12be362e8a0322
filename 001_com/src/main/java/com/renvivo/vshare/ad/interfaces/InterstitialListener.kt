package com.renvivo.vshare.ad.interfaces

/**
 * 插屏广告相关回调监听
 *
 */
interface InterstitialListener {

    /**
     *  广告开始加载
     */
    fun onAdLoadStarted() {}

    /**
     *  广告加载成功
     */
    fun onAdLoaded() {}

    /**
     * 广告展示
     */
    fun onAdShow() {}

    /**
     * 广告点击
     */
    fun onAdClicked() {}

    /**
     * 广告关闭
     */
    fun onAdClose() {}
}
