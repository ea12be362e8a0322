package com.seldenix.ssp.ad.api.n;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.compat.SDKKeep;

/**
 * Showing needs both a container and an Activity.
 */
@SDKKeep
public interface SASplashAd extends SABaseAd {

    /**
     * Show Ad
     *
     * @param container Ad show container
     */
    void show(ViewGroup container, Activity activity);

    /**
     * Set Interaction Listener
     */
    void setInteractionListener(InteractionListener listener);


    /**
     * Skip and time-over are separate callbacks for the two ways the splash ends.
     */
    interface InteractionListener {
        /**
         * When Ad show callback
         */
        void onAdShow();
        /**
         * When ad show error callback
         */
        void onAdError(int code, String message);

        /**
         * When click callback
         */
        void onAdClick();

        /**
         * When skip callback
         */
        void onAdSkip();
        /**
         * When time over callback
         */
        void onAdTimeOver();
    }
}
