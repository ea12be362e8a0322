/*
 * Hands the SDK's native express load listener to the LoadListenerAdapter base constructor
 * unchanged.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class SdkNativeExpressLoadAdapter extends LoadListenerAdapter {
    public SdkNativeExpressLoadAdapter(FusionAdNative.NativeExpressAdLoadListener listener) {
        super(listener);
    }
}
