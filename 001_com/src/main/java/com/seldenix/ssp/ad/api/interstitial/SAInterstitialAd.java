package com.seldenix.ssp.ad.api.interstitial;

import com.seldenix.ssp.ad.api.BaseAllianceAd;

/**
 * 已加载的插屏。
 */
public interface SAInterstitialAd extends BaseAllianceAd {
    /** 设置交互监听。 */
    void b(SAInterstitialAdInteractionListener listener);

    /** 设置视频监听。 */
    void c(SAInterstitialAdVideoListener listener);
}
