/*
 * Interstitial ad contract with two template choices, an empty listener interface, and access to
 * its current Activity.
 */
package com.raldador.templatesdk.ad.api;

import android.app.Activity;

public interface InterstitialAd extends BaseAdInterface {

    enum Template {
        rate9_16, rate1_1
    }

    interface InterstitialAdInteractionListener {

    }

    /**
     * @return Activity instance current
     */
    Activity getActivity();

}
