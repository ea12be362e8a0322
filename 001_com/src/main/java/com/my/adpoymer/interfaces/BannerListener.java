package com.my.adpoymer.interfaces;

/**
 * Banner ad events for the host app.
 */
public interface BannerListener {
    void onAdReady(String message);

    void onAdDisplay(String message);

    void onAdClick(String message);

    void onAdClose(String message);

    void onAdFailed(String message);
}
