/*
 * Receives a loaded interstitial ad, besides the AdListener callbacks.
 */
package com.pelvavik.plugin;

public interface InterstitialAdLoadListener extends AdListener {
    void onInterstitialAdLoad(InterstitialAd ad);
}
