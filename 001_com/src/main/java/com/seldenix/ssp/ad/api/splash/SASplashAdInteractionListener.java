/*
 * Every callback is required, and skipping and countdown end are reported separately.
 */
package com.seldenix.ssp.ad.api.splash;

/**
 * 开屏的展示、点击、跳过与倒计时结束。
 */
public interface SASplashAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
