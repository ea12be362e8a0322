/*
 * Base of each loaded ad type; the bid comes back as a string.
 */
package com.seldenix.ssp.ad.api;

/**
 * 已加载的广告：出价与释放。
 */
public interface BaseAllianceAd {
    void destroy();

    String getECPM();
}
