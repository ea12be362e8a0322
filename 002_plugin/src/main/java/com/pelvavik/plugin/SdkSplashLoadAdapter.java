/*
 * Hands the SDK's splash ad load listener to the LoadListenerAdapter base constructor.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class SdkSplashLoadAdapter extends LoadListenerAdapter {
    public SdkSplashLoadAdapter(FusionAdNative.SplashAdLoadListener listener) {
        super(listener);
    }
}
