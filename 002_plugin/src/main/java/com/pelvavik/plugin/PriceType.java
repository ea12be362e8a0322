package com.pelvavik.plugin;

/**
 * How a layer's ads are priced.
 */
public enum PriceType {
    BIDDING_PRICE
}
