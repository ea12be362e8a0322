package com.my.adpoymer.edimob.interfaces;

/**
 * Banner events of the aggregator's own ADX.
 */
public interface MyBannerListener {
    void onAdReady(String id);

    void onAdDisplay(String id);

    void onAdClick(String id);

    void onAdClose(String id);

    void onAdFailed(String errorMsg);
}
