package com.pelvavik.plugin;

import java.util.List;

/**
 * The cached bids found for a position.
 */
public class BiddingResult {
    public final boolean success;
    public final List<AdWrapper> ads;

    public BiddingResult(boolean success, List<AdWrapper> ads) {
        this.success = success;
        this.ads = ads;
    }
}
