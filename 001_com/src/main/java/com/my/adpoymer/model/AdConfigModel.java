/*
 * Holds one native ad view with its platform id and price for comparison; the platform id, crt and
 * view are fixed, while price and upperprice can change separately.
 */
package com.my.adpoymer.model;

/**
 * One native ad view of a platform entry with its price, compared when native ads are merged.
 */
public class AdConfigModel {
    private final String platformId;
    private double price;
    private final double crt;
    private final Object adObjectView;
    private double upperprice;

    public AdConfigModel(String platformId, double price, double crt, Object adObjectView) {
        this.platformId = platformId;
        this.price = price;
        this.crt = crt;
        this.adObjectView = adObjectView;
        // upperprice starts equal to the constructor price, and later setPrice calls leave it
        // unchanged.
        this.upperprice = price;
    }

    public String getPlatformId() {
        return platformId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCrt() {
        return crt;
    }

    public Object getAdObjectView() {
        return adObjectView;
    }

    public double getUpperprice() {
        return upperprice;
    }

    public void setUpperprice(double upperprice) {
        this.upperprice = upperprice;
    }
}
