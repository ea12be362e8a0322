package com.my.adpoymer.interfaces;

/**
 * Interstitial events inside a bidding round.
 */
public interface InsertKeepListener {
    void onAdReceived();

    void onAdPresent(int price);

    void onAdFailed(String message);
}
