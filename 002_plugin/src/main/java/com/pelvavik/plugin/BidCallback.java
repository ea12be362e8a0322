package com.pelvavik.plugin;

/**
 * Hears the outcome of a bid.
 */
public interface BidCallback {
}
