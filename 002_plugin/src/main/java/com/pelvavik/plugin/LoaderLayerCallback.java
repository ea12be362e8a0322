/*
 * done is set by the first success, or by the failure that brings the count to tierCount. After
 * that every further result is dropped, so the listener hears at most one outcome. Both result
 * methods are synchronized, so results that arrive at once cannot both deliver.
 */
package com.pelvavik.plugin;

import java.util.List;

/**
 * Passes a layer's result to its loader's listener: the first ads delivered, or the error once
 * every tier failed.
 */
public class LoaderLayerCallback implements LayerCallback {
    public final AdLoader owner;
    public final int tierCount;
    public int failures;
    public boolean done;

    public LoaderLayerCallback(AdLoader owner, int tierCount) {
        this.owner = owner;
        this.tierCount = tierCount;
    }

    @Override
    public void onBiddingHit(PriceType priceType) {
        owner.request.addRecord("bidding_hit:" + priceType);
    }

    @Override
    public synchronized void onAdsReady(PriceType priceType, List ads) {
        if (done) {
            return;
        }
        done = true;
        if (owner.listener != null) {
            owner.listener.onADLoaded(ads);
        }
    }

    @Override
    public synchronized void onLoadFailed(LayerLoadError error) {
        failures++;
        // With tierCount 3, two failures and then a success deliver the ads, while three failures
        // report the third error's code and message.
        if (!done && failures >= tierCount) {
            done = true;
            if (owner.listener != null) {
                owner.listener.onAdFailed(error.code, error.message);
            }
        }
    }
}
