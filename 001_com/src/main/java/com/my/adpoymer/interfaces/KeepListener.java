package com.my.adpoymer.interfaces;

/**
 * Banner events inside a bidding round.
 */
public interface KeepListener {
    void onAdReceived();

    void onAdDisplay(String id);

    void onAdClick();

    void onAdClose();

    void onAdFailed(String message);
}
