/*
 * Wraps the SDK's banner load listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.api.FusionAdNative;

public class FusionBannerLoadAdapter extends LoadListenerAdapter {
    public FusionBannerLoadAdapter(FusionAdNative.BannerAdLoadListener listener) {
        super(listener);
    }
}
