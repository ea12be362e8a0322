package com.seldenix.ssp.ad.api.reward;

import com.seldenix.ssp.ad.api.BaseAllianceAd;

/**
 * 已加载的激励视频。
 */
public interface SARewardVideoAd extends BaseAllianceAd {
    /** 设置交互监听。 */
    void a(SARewardVideoAdInteractionListener listener);
}
