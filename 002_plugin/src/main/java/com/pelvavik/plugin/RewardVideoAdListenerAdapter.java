/*
 * Hands a fusion SDK RewardVideoAdListener to the LoadListenerAdapter base constructor unchanged,
 * adding nothing of its own.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;

public class RewardVideoAdListenerAdapter extends LoadListenerAdapter {
    public RewardVideoAdListenerAdapter(RewardVideoAdListener listener) {
        super(listener);
    }
}
