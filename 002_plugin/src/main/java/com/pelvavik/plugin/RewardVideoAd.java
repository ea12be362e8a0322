package com.pelvavik.plugin;

/**
 * A loaded reward video ad.
 */
public class RewardVideoAd {
    public final AdData adData;

    public RewardVideoAd(AdData adData) {
        this.adData = adData;
    }
}
