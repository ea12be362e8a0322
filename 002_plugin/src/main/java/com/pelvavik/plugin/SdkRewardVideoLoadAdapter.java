/*
 * Hands the SDK's reward video load listener to the LoadListenerAdapter base constructor
 * unchanged.
 */
package com.pelvavik.plugin;

import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class SdkRewardVideoLoadAdapter extends LoadListenerAdapter {
    public SdkRewardVideoLoadAdapter(FusionAdNative.RewardVideoAdLoadListener listener) {
        super(listener);
    }
}
