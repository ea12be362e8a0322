/*
 * Wraps the SDK's splash ad load listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.api.FusionAdNative;

public class FusionSplashLoadAdapter extends LoadListenerAdapter {
    public FusionSplashLoadAdapter(FusionAdNative.SplashAdLoadListener listener) {
        super(listener);
    }
}
