/*
 * Runs one waterfall layer. It first asks the shared ad cache pool for bidding ads for the
 * position, and if none come back it tries each tier of the layer against the same cache. Results
 * reach the layer callback as onBiddingHit, onAdsReady or onLoadFailed, and each step records a
 * progress event on the shared request holder. Every path catches Throwable, so a failure ends its
 * step silently.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LayerLoader implements Action {
    public final int index;
    public final RequestHolder context;
    public final LayerRequest request;
    public final List tiers;
    public final LayerCallback layer;

    public LayerLoader(final RequestHolder context, final int index, final LayerRequest request, final LayerCallback layer) {
        this.layer = layer;
        this.context = context;
        this.index = index;
        this.request = request;
        this.tiers = request.tiers;
    }

    public final void reportBidding(final BiddingResult result) {
        try {
            // An empty result reports nothing, so this is also safe to call on a miss.
            if (!result.ads.isEmpty()) {
                this.context.recordEvent("8.4");
                for (final AdWrapper ad : (List<AdWrapper>) result.ads) {
                    TierInfo tier = null;
                    // Finds the first tier whose id equals the ad's. tier stays null when none
                    // matches and is passed on as null.
                    final Iterator iterator = this.tiers.iterator();
                    while (iterator.hasNext()) {
                        final TierInfo candidate = (TierInfo) iterator.next();
                        if (ad.getAdInfo().tierId.equals(candidate.tierId)) {
                            tier = candidate;
                            break;
                        }
                    }
                    SdkUtils.recordAdResult(this.context, ad.getAdInfo(), PriceType.BIDDING_PRICE, tier, this.request);
                    ad.getAdInfo();
                }
                // All ads go out in a single onAdsReady call after each one has been recorded.
                this.layer.onAdsReady(PriceType.BIDDING_PRICE, result.ads);
            }
        } catch (Throwable ex) {
        }
    }

    public final void loadLayer(final PriceType priceType, final TierInfo tier) {
        try {
            // Cache lookups use the holder buffer's timestamp, the same one the bidding query
            // uses.
            final AdWrapper cachedAd = AdCachePool.INSTANCE.getCachedAd(tier.tierId, this.context.buffer.timestamp);
            if (cachedAd != null) {
                this.context.recordEvent("8.5");
                SdkUtils.recordAdResult(this.context, cachedAd.getAdInfo(), priceType, tier, this.request);
                cachedAd.getAdInfo();
                // Only a cache hit is reported as a climb event, carrying this layer's index and
                // the tier's text.
                EventReporter.report("ctrl_bin_climb", new EventBuilder("cache_ad").put("layer_index", this.index).put("layer_data", tier.toString()).params, cachedAd);
                final ArrayList list = new ArrayList<AdWrapper>();
                list.add(cachedAd);
                this.layer.onAdsReady(priceType, list);
            } else {
                this.context.recordEvent("8.6");
                // A miss reports a failure for this tier alone, and the caller moves on to the
                // next tier.
                this.layer.onLoadFailed(SdkUtils.buildLoadError(this.context, priceType, tier, this.request));
            }
        } catch (Throwable ex) {
        }
    }

    @Override
    public void run() {
        try {
            this.context.recordEvent("8.1:" + this.request.tiers.size() + " index:" + this.index);
            final BiddingResult result = AdCachePool.INSTANCE.queryBidding(this.context.config.getPositionId(), SdkUtils.getBidKey(this.context), this.context.buffer.timestamp);
            // A failed query that still returned ads both delivers those ads and loads every tier,
            // because reportBidding checks only for ads.
            if (!result.success || result.ads.isEmpty()) {
                this.context.recordEvent("8.3");
                this.reportBidding(result);
                final Iterator iterator = this.tiers.iterator();

                // loadLayer catches its own errors, so one tier's failure does not stop the loop.
                while (iterator.hasNext()) {
                    this.loadLayer(PriceType.BIDDING_PRICE, (TierInfo) iterator.next());
                }
            } else {
                this.context.recordEvent("8.2");
                // On a hit, the layer hears of it before the ads are delivered.
                this.layer.onBiddingHit(PriceType.BIDDING_PRICE);
                this.reportBidding(result);
            }
        } catch (Throwable ex) {
        }
    }
}
