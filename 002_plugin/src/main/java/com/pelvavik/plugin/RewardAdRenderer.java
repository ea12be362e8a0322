package com.pelvavik.plugin;

/**
 * The renderer of a RewardAdView.
 */
public class RewardAdRenderer implements AdRenderer {
    public final RewardAdView ad;

    public RewardAdRenderer(RewardAdView ad) {
        this.ad = ad;
    }
}
