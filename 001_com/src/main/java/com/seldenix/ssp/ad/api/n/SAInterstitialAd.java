package com.seldenix.ssp.ad.api.n;

import android.app.Activity;

import com.seldenix.ssp.ad.compat.SDKKeep;

/**
 * Showing needs an Activity.
 */
@SDKKeep
public interface SAInterstitialAd extends SABaseAd {

    /**
     * Show Ad
     */
    void show(Activity activity);

    /**
     * Set Interaction Listener
     * @param listener interaction listener
     */
    void setInteractionListener(InteractionListener listener);

    interface InteractionListener {
        /**
         * When Ad show callback
         */
        void onAdShow();
        /**
         * Interstitial ad dismiss callback
         */
        void onAdDismiss();
        /**
         * When ad click callback
         */
        void onAdClick();

        /**
         * Reports show failures with a code and a message.
         */
        void onAdError(int errCode, String errMsg);
    }
}
