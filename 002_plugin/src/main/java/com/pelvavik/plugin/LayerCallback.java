package com.pelvavik.plugin;

import java.util.List;

/**
 * Hears what a layer loaded.
 */
public interface LayerCallback {
    void onBiddingHit(PriceType priceType);

    void onAdsReady(PriceType priceType, List ads);

    void onLoadFailed(LayerLoadError error);
}
