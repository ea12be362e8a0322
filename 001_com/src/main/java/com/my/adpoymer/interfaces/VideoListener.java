package com.my.adpoymer.interfaces;

/**
 * Reward video events for the host app.
 */
public interface VideoListener {
    void onRewardVideoCached();

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClose();

    void onAdFailed(String message);
}
