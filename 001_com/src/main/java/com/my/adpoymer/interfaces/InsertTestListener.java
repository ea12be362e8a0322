package com.my.adpoymer.interfaces;

/**
 * Interstitial events of one platform request.
 */
public interface InsertTestListener {
    void onAdReceived();

    void onAdDisplay();

    void onAdClick();

    void onAdDismiss();
}
