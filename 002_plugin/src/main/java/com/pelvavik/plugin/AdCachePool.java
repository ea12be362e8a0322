/*
 * Searches only the ExpiredAdCache entries that are still valid at the given time, and removes
 * each matching entry from that cache before its ad is returned.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the cached ads of ExpiredAdCache by tier and by bidding position; an ad handed out
 * leaves the cache.
 */
public class AdCachePool {
    public static final AdCachePool INSTANCE = new AdCachePool();

    /**
     * Returns the ad of the first entry whose tierId matches, or null. A null tierId or a null
     * entry info never matches.
     */
    public AdWrapper getCachedAd(String tierId, long time) {
        for (ExpiredAdCache.Entry entry : ExpiredAdCache.INSTANCE.validEntries(time)) {
            AdInfo info = entry.candidate.getInfo();
            if (info != null && tierId != null && tierId.equals(info.tierId)) {
                ExpiredAdCache.INSTANCE.remove(entry);
                return entry.candidate.ad;
            }
        }
        return null;
    }

    /**
     * Collects every valid entry that matches both the placement and the bid key. The result's
     * flag is true only when at least one ad was found, and a null key matches nothing.
     */
    public BiddingResult queryBidding(String positionId, String bidKey, long time) {
        List<AdWrapper> ads = new ArrayList<>();
        for (ExpiredAdCache.Entry entry : ExpiredAdCache.INSTANCE.validEntries(time)) {
            AdInfo info = entry.candidate.getInfo();
            if (info != null && positionId != null && positionId.equals(info.placementId) && bidKey != null && bidKey.equals(info.bidKey)) {
                ExpiredAdCache.INSTANCE.remove(entry);
                ads.add(entry.candidate.ad);
            }
        }
        return new BiddingResult(!ads.isEmpty(), ads);
    }
}
