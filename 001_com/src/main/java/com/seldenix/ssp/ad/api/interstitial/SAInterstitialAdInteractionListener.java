/*
 * Show, click and dismiss are required; show errors and video skips are optional no-ops.
 */
package com.seldenix.ssp.ad.api.interstitial;

/**
 * 插屏的展示、点击、关闭与展示失败。
 */
public interface SAInterstitialAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdDismiss();

    default void onAdError(int code, String message) {
    }

    default void onSkippedVideo() {
    }
}
