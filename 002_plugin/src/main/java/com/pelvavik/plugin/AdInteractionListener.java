package com.pelvavik.plugin;

public interface AdInteractionListener {
    void onAdShow();
    void onAdClose();
    void onAdClicked();

    /**
     * Reward, video-complete and error events; listeners of ads that have none ignore them.
     */
    default void onReward(String rewardName) {
    }

    default void onVideoComplete() {
    }

    default void onError(int code, String message) {
    }
}
