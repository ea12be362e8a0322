/*
 * Delivers splash events to the host: load, display, click, close, failure, countdown ticks,
 * rendering, click-eye support and animation end.
 */
package com.my.adpoymer.interfaces;

/**
 * Splash ad events for the host app.
 */
public interface SpreadListener {
    void onAdReceived(String message);

    void onAdDisplay(String id);

    void onAdClick();

    void onAdClose(String message);

    void onAdFailed(String message);

    void onADTick(long millisUntilFinished);

    void onRenderSuccess();

    void isSupportSplashClickEye(boolean supported);

    void onSplashClickEyeAnimationFinish();
}
