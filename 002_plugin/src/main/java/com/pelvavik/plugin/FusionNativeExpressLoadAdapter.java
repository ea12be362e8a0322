/*
 * Wraps the SDK's native express load listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.api.FusionAdNative;

public class FusionNativeExpressLoadAdapter extends LoadListenerAdapter {
    public FusionNativeExpressLoadAdapter(FusionAdNative.NativeExpressAdLoadListener listener) {
        super(listener);
    }
}
