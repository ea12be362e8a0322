/*
 * Collects one bidding result's prices, failure and undisplay reasons, rate and winning platform
 * through setters; only upperPrice has a getter.
 */
package com.my.adpoymer.model;

/**
 * Bidding part of a report row: the entry's price and how the round ended for it.
 */
public class BinInfo {
    /**
     * The int prices stay 0 until set.
     */
    private int upperPrice;
    private int outPrice;
    private int bidFailPrice;
    private int bidFailReason;
    private int undisplayReason;
    /**
     * Declared double, unlike the prices, so a fractional rate is kept.
     */
    private double currerntRate;
    private String bidSucPlatform;

    public int getUpperPrice() {
        return upperPrice;
    }

    public void setUpperPrice(int upperPrice) {
        this.upperPrice = upperPrice;
    }

    public void setOutPrice(int outPrice) {
        this.outPrice = outPrice;
    }

    public void setBidFailPrice(int bidFailPrice) {
        this.bidFailPrice = bidFailPrice;
    }

    public void setBidFailReason(int bidFailReason) {
        this.bidFailReason = bidFailReason;
    }

    public void setUndisplayReason(int undisplayReason) {
        this.undisplayReason = undisplayReason;
    }

    public void setCurrerntRate(double currerntRate) {
        this.currerntRate = currerntRate;
    }

    public void setBidSucPlatform(String bidSucPlatform) {
        this.bidSucPlatform = bidSucPlatform;
    }
}
