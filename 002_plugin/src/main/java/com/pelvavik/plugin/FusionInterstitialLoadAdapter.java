/*
 * Wraps the SDK's interstitial ad load listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.api.FusionAdNative;

public class FusionInterstitialLoadAdapter extends LoadListenerAdapter {
    public FusionInterstitialLoadAdapter(FusionAdNative.InterstitialAdLoadListener listener) {
        super(listener);
    }
}
