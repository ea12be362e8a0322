package com.renvivo.vshare.ad.interfaces

import android.view.View
import com.renvivo.vshare.ad.base.BaseAdLoader

/**
 * Desc: 信息流广告回调
 */
interface InformationFlowListener {

    /**
     * 广告加载器加载完成
     * @param adLoader 广告加载器
     */
    fun onAdLoaderReady(adLoader: BaseAdLoader<*>) {}

    /**
     * 广告加载
     */
    fun onAdLoaded(adViews: MutableList<out View>?) {}

    /**
     * 广告显示
     */
    fun onAdShowed() {}

    /**
     * 广告点击
     */
    fun onAdClicked() {}

    /**
     * 广告关闭
     */
    fun onAdClosed() {}

    /**
     * 广告填充失败
     */
    fun onAdFailedLoad() {}
}
