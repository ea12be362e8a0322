package com.seldenix.ssp.ad.api.banner;

import com.seldenix.ssp.ad.api.BaseAllianceAd;

/**
 * 已加载的横幅。
 */
public interface SABannerAd extends BaseAllianceAd {
    /** 设置交互监听。 */
    void d(SABannerAdInteractionListener listener);
}
