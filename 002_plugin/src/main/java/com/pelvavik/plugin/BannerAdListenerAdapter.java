package com.pelvavik.plugin;

import android.view.ViewGroup;

import com.pelvavik.fusionsdk.ads.banner.BannerAdListener;

/**
 * Banners also keep the container they show in.
 */
public class BannerAdListenerAdapter extends LoadListenerAdapter {
    public final ViewGroup container;

    public BannerAdListenerAdapter(BannerAdListener listener, ViewGroup container) {
        super(listener);
        this.container = container;
    }
}
