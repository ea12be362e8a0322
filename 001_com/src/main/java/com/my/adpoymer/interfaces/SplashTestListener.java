package com.my.adpoymer.interfaces;

/**
 * Splash events of one platform request.
 */
public interface SplashTestListener {
    void onAdReceived();

    void onRenderSuccess(Object view);

    void onAdDisplay(String id);

    void onAdClick();

    void onAdClose();
}
