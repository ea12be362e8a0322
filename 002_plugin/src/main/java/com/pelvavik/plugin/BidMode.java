package com.pelvavik.plugin;

/**
 * How an ad's price was bid.
 */
public enum BidMode {
    FIRST_PRICE,
    SECOND_PRICE
}
