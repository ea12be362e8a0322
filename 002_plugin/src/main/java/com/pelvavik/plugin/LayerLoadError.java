package com.pelvavik.plugin;

/**
 * A tier of a layer that gave no ad.
 */
public class LayerLoadError {
    public final int code;
    public final String message;
    public final PriceType priceType;
    public final TierInfo tier;

    public LayerLoadError(int code, String message, PriceType priceType, TierInfo tier) {
        this.code = code;
        this.message = message;
        this.priceType = priceType;
        this.tier = tier;
    }
}
