/*
 * Hands the SDK's S2S token listener to the LoadListenerAdapter base constructor.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class SdkS2STokenAdapter extends LoadListenerAdapter {
    public SdkS2STokenAdapter(FusionAdNative.AdS2STokenListener listener) {
        super(listener);
    }
}
