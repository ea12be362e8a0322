package com.seldenix.ssp.ad.api.n;

import android.app.Activity;

import com.seldenix.ssp.ad.compat.SDKKeep;

import model.RewardInfo;

@SDKKeep
public interface SARewardAd extends SABaseAd {

    /**
     * Show Ad
     */
    void show(Activity activity);
    /**
     * Set Interaction Listener
     */
    void setInteractionListener(InteractionListener listener);

    /**
     * Reward is reported through onRewardVerify, separately from onAdClose.
     */
    interface InteractionListener {
        /**
         * When Ad show callback
         */
        void onAdShow();
        /**
         * When click callback
         */
        void onAdClick();
        /**
         * Reward Ad Close callback
         */
        void onAdClose();
        /**
         * Reward verify callback
         */
        void onRewardVerify(RewardInfo rewardInfo);
        /**
         * When Ad show error callback
         */
        void onAdError(int code, String message);
    }
}
