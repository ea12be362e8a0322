package com.pelvavik.plugin;

/**
 * A loaded express ad.
 */
public class NativeExpressAd {
    public final AdData adData;

    public NativeExpressAd(AdData adData) {
        this.adData = adData;
    }
}
