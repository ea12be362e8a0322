/*
 * Hands the SDK's full-screen video load listener to the LoadListenerAdapter base constructor
 * unchanged.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class SdkFullScreenVideoLoadAdapter extends LoadListenerAdapter {
    public SdkFullScreenVideoLoadAdapter(FusionAdNative.FullScreenVideoAdLoadListener listener) {
        super(listener);
    }
}
