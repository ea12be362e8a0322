package com.my.adpoymer.edimob.interfaces;

/**
 * Reward video events of the aggregator's own ADX.
 */
public interface MyVideoListener {
    void onRewardVideoCached();

    void onAdShow();

    void onAdClick();

    void onAdVideoBarClick();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClose();

    void onAdFailed(String message);
}
