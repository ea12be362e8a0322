package com.pelvavik.plugin;

public interface VideoAdListener {
    void onReward(String rewardName);

    void onVideoAdComplete();

    void onAdShow();

    void onAdClose();

    void onAdClicked();
}
