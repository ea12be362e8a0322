package com.pelvavik.plugin;

/**
 * A loaded splash ad.
 */
public class SplashAd {
    public final AdData adData;

    public SplashAd(AdData adData) {
        this.adData = adData;
    }
}
