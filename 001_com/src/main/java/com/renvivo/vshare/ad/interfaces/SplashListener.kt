package com.renvivo.vshare.ad.interfaces

/**
 * Desc: 开屏广告相关回调监听
 */
interface SplashListener {
    /**
     * 开屏广告开始加载时回调
     */
    fun onAdLoadStarted()

    /**
     * 开屏广告加载失败时回调
     */
    fun onAdLoadFailed()

    /**
     * 开屏广告 dismiss 时回调
     */
    fun onAdDismiss()

    /**
     * 开屏广告加载超时回调
     */
    fun onAdLoadTimeout()

    /**
     * 开屏广告加载完成时回调
     */
    fun onAdLoaded()

    /**
     * 开屏广告显示时回调
     */
    fun onAdShow()

    /**
     * 开屏广告展示超时回调，默认按关闭处理
     */
    fun onAdShowTimeout() = onAdDismiss()
}
