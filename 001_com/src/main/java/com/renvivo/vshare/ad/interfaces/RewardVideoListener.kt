package com.renvivo.vshare.ad.interfaces

import com.anythink.core.api.ATAdInfo
import ads2.AdBehaviorResponse

/**
 * Desc: 激励视频广告回调
 */
interface RewardVideoListener {

    /**
     * 广告展示回调
     * */
    fun onAdShow() {}

    /**
     * 广告点击回调
     */
    fun onAdClicked() {}

    /**
     * 广告开始播放
     */
    fun onRewardVideoStart(atAdInfo: ATAdInfo?, isAgain: Boolean = false) {}

    /**
     *	校验奖励任务回调
     *
     * @param isRewardVerify: 是否有效激励
     */
    fun onRewardVideoRewarded(isRewardVerify: Boolean, atAdInfo: ATAdInfo?) {}

    /**
     * 广告结束
     */
    fun onRewardVideoEnd(isAgain: Boolean = false) {}

    /**
     *	广告视频播放结束
     *
     * @param isRewardVerify : 是否有效激励
     */
    fun onRewardVideoResponse(isRewardVerify: Boolean, atAdInfo: ATAdInfo?, adBehaviorResponse: AdBehaviorResponse?) {}

    /**
     * 广告关闭回调
     */
    fun onAdClosed() {}

    /**
     * 激励视频加载完毕
     */
    fun onAdLoaded() {}

    /**
     * 激励视频校验回调
     */
    fun onRewardVerify(isAgain: Boolean) {}
}
