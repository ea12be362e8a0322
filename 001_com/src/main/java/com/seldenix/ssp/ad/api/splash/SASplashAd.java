package com.seldenix.ssp.ad.api.splash;

import com.seldenix.ssp.ad.api.BaseAllianceAd;

/**
 * 已加载的开屏。
 */
public interface SASplashAd extends BaseAllianceAd {
    /** 设置交互监听。 */
    void g(SASplashAdInteractionListener listener);
}
