/*
 * Wraps the SDK's reward video load listener as a LoadListenerAdapter, adding no behaviour.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.api.FusionAdNative;

public class FusionRewardVideoLoadAdapter extends LoadListenerAdapter {
    public FusionRewardVideoLoadAdapter(FusionAdNative.RewardVideoAdLoadListener listener) {
        super(listener);
    }
}
