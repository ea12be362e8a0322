/*
 * Carries one reward video through a bidding round: load and price, caching, showing, clicks,
 * completion, reward check, close, failure.
 */
package com.my.adpoymer.interfaces;

/**
 * Reward video events inside a bidding round.
 */
public interface RewardKeepListener {
    void onAdReceived();

    void onAdPresent(int price);

    void onRewardVideoCached();

    void onAdShow();

    void onAdClick();

    void onAdVideoBarClick();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClose();

    void onAdFailed(String s);
}
