/*
 * Hands the SDK's banner load listener to the LoadListenerAdapter base constructor unchanged.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class SdkBannerLoadAdapter extends LoadListenerAdapter {
    public SdkBannerLoadAdapter(FusionAdNative.BannerAdLoadListener listener) {
        super(listener);
    }
}
