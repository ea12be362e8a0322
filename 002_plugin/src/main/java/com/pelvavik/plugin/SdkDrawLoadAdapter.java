/*
 * Hands the SDK's draw ad load listener to the LoadListenerAdapter base constructor.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class SdkDrawLoadAdapter extends LoadListenerAdapter {
    public SdkDrawLoadAdapter(FusionAdNative.DrawAdLoadListener listener) {
        super(listener);
    }
}
