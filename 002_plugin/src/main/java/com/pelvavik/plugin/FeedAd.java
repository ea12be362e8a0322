package com.pelvavik.plugin;

/**
 * A loaded feed ad.
 */
public class FeedAd {
    public final AdData adData;

    public FeedAd(AdData adData) {
        this.adData = adData;
    }
}
