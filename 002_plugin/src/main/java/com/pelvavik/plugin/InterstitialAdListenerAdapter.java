/*
 * Wraps the host's interstitial ad listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;

public class InterstitialAdListenerAdapter extends LoadListenerAdapter {
    public InterstitialAdListenerAdapter(InterstitialAdListener listener) {
        super(listener);
    }
}
