package com.pelvavik.plugin;

/**
 * A loaded draw ad and the union it came from.
 */
public class DrawAdWrapper {
    public final UnionAdapter owner;
    public final DrawAd ad;

    public DrawAdWrapper(UnionAdapter owner, DrawAd ad) {
        this.owner = owner;
        this.ad = ad;
    }
}
