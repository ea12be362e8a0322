/*
 * Wraps the SDK's full-screen video load listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.api.FusionAdNative;

public class FusionFullScreenVideoLoadAdapter extends LoadListenerAdapter {
    public FusionFullScreenVideoLoadAdapter(FusionAdNative.FullScreenVideoAdLoadListener listener) {
        super(listener);
    }
}
