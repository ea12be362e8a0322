/*
 * Hands the SDK's interstitial ad load listener to the LoadListenerAdapter base constructor
 * unchanged.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class SdkInterstitialLoadAdapter extends LoadListenerAdapter {
    public SdkInterstitialLoadAdapter(FusionAdNative.InterstitialAdLoadListener listener) {
        super(listener);
    }
}
