package com.pelvavik.plugin;

/**
 * A loaded full-screen video ad.
 */
public class FullScreenVideoAd {
    public final AdData adData;

    public FullScreenVideoAd(AdData adData) {
        this.adData = adData;
    }
}
