package com.pelvavik.plugin;

/**
 * Loads one type of ad from one union.
 */
public interface AdAdapter {
    void fetchAd(AdPlatform platform, AdLoadListener listener);

    void loadBid(AdPlatform platform, AdLoadListener listener);
}
