/*
 * An AdListener with one more callback that takes a loaded RewardVideoAd.
 */
package com.pelvavik.plugin;

public interface RewardVideoAdLoadListener extends AdListener {
    void onRewardVideoAdLoad(RewardVideoAd ad);
}
