package com.pelvavik.plugin;

/**
 * The renderer of a ViewGroupAd.
 */
public class ViewGroupAdEventBridge implements AdRenderer {
    public final ViewGroupAd ad;

    public ViewGroupAdEventBridge(ViewGroupAd ad) {
        this.ad = ad;
    }
}
