/*
 * Wraps the SDK's draw ad load listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.api.FusionAdNative;

public class FusionDrawLoadAdapter extends LoadListenerAdapter {
    public FusionDrawLoadAdapter(FusionAdNative.DrawAdLoadListener listener) {
        super(listener);
    }
}
