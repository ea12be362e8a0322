/*
 * Receives the single loaded interstitial; failures use the inherited onError.
 */
package com.seldenix.ssp.ad.api.interstitial;

import com.seldenix.ssp.ad.api.BaseAdLoadListener;

public interface SAInterstitialAdLoadListener extends BaseAdLoadListener {
    void onInterstitialAdLoad(SAInterstitialAd interstitialAd);
}
