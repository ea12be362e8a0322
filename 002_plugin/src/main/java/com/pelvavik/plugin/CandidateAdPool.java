/*
 * Collects ad candidates up to a size limit taken from the request config, keeping the
 * highest-scoring ones. Displaced or overflow ads go to ExpiredAdCache with the config's cache
 * duration. When a no-fill reason is reported, only the call that first flips the requesting flag
 * delivers anything. That call snapshots both lists and sends the pending ads, with loaded ads as
 * backup; failing that, the loaded ads trimmed to the limit; failing that, an error chosen by the
 * reason. Exceptions are caught and turned into generic SDK errors on the listener.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class CandidateAdPool {
    public final CopyOnWriteArrayList pending = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList loaded = new CopyOnWriteArrayList();
    public final AtomicBoolean requesting = new AtomicBoolean(false);
    public final Object lock = new Object();
    public final RequestHolder config;
    public final int maxSize;
    public final PoolListener listener;
    public final AdRequester requestor;

    public CandidateAdPool(AdQueue queue, RequestHolder config, PoolListener listener) {
        this.config = config;
        this.maxSize = AdUtils.getCacheLimit(config);
        this.listener = listener;
        this.requestor = new AdRequester(queue, config, maxSize, new RequesterCallback(this));
    }

    /**
     * Below the limit the candidate is appended. At the limit the lowest-scoring pending ad is
     * found and replaced only if the new one scores strictly higher. For example, with limit 3 and
     * scores 5, 2 and 7, a new 4 replaces the 2 and the 2 is cached, while a new 1 is cached
     * itself.
     */
    public final void addCandidate(AdCandidate candidate) {
        try {
            if (pending.size() < maxSize) {
                candidate.getInfo();
                pending.add(candidate);
            } else {
                AdCandidate weakest;
                try {
                    Iterator iterator = pending.iterator();
                    weakest = null;
                    while (iterator.hasNext()) {
                        AdCandidate current = (AdCandidate) iterator.next();
                        // Strict greater-than keeps the first of several equally low scores as the
                        // one to evict.
                        if (weakest == null || weakest.getScore() > current.getScore()) {
                            weakest = current;
                        }
                    }
                } catch (Exception ignored) {
                    // If the scan throws, weakest stays null and the new candidate is neither
                    // added nor cached.
                    weakest = null;
                }
                if (weakest != null) {
                    if (candidate.getScore() > weakest.getScore()) {
                        pending.remove(weakest);
                        pending.add(candidate);
                        String candidateId = candidate.getInfo().id;
                        String weakestId = weakest.getInfo().id;
                        // After the swap, candidate points at the evicted ad, so the single put
                        // below caches whichever ad lost in both branches.
                        candidate = weakest;
                    } else {
                        String candidateId = candidate.getInfo().id;
                    }
                    ExpiredAdCache.INSTANCE.put(candidate, config.info.cacheDuration.longValue());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sorts the list with ScoreComparator when it has more than one element. It delivers at most
     * maxSize entries and caches the rest; for example, maxSize 2 with 5 ads delivers the first 2
     * and caches the other 3.
     */
    public final void dispatchSorted(List list) {
        try {
            if (list.size() > 1) {
                Collections.sort(list, new ScoreComparator());
            }
            if (list.size() <= maxSize) {
                config.recordEvent("");
                listener.onAdsReady(list);
            } else {
                config.recordEvent("");
                // Both subList results are views over list, not copies.
                List delivered = list.subList(0, maxSize);
                List overflow = list.subList(maxSize, list.size());
                listener.onAdsReady(delivered);
                ExpiredAdCache.INSTANCE.put(overflow, config.info.cacheDuration.longValue());
            }
        } catch (Exception exception) {
            PoolListener listener = this.listener;
            AdError reason = AdError.SDK_ERROR1;
            listener.onError(669999, "no ad match 1");
        }
    }

    /**
     * The reason is recorded on every call, but only the first call to set requesting goes on to
     * deliver. With both snapshots empty, reason 1 maps to the splash timeout (661002), 2 to the
     * fusion request timeout (661012), 3 to no fill (661001), and anything else to 669999.
     */
    public void reportNoFillReason(int reason) {
        try {
            config.recordEvent("" + reason);
            // getAndSet performs the check and the set as one atomic step, so two concurrent calls
            // cannot both deliver.
            if (!requesting.getAndSet(true)) {
                ArrayList pendingAds;
                ArrayList loadedAds;
                // Both copies are made while holding lock, so no other block synchronized on lock
                // can run between the two copies.
                synchronized (lock) {
                    pendingAds = new ArrayList(pending);
                    loadedAds = new ArrayList(loaded);
                }
                // Pending ads take precedence; loaded ads are delivered directly only when nothing
                // is pending.
                if (pendingAds.isEmpty()) {
                    if (loadedAds.isEmpty()) {
                        if (reason != 1) {
                            if (reason != 2) {
                                if (reason != 3) {
                                    PoolListener listener = this.listener;
                                    AdError error = AdError.SDK_ERROR8;
                                    listener.onError(669999, "no ad match 8");
                                } else {
                                    PoolListener listener = this.listener;
                                    AdError error = AdError.NO_FILL_AD_AVAILABLE;
                                    listener.onError(661001, "没有合适的广告返回而导致的请求没有填充,偶现属于正常情况");
                                }
                            } else {
                                PoolListener listener = this.listener;
                                AdError error = AdError.FUSION_REQUEST_TIMEOUT;
                                listener.onError(661012, "融合请求总超时");
                            }
                        } else {
                            PoolListener listener = this.listener;
                            AdError error = AdError.SPLASH_AD_TIMEOUT;
                            listener.onError(661002, "开屏广告拉取超时");
                        }
                    } else {
                        dispatchSorted(loadedAds);
                    }
                } else {
                    dispatchWithBackup(pendingAds, loadedAds);
                }
            }
        } catch (Exception exception) {
            PoolListener listener = this.listener;
            AdError error = AdError.SDK_ERROR2;
            listener.onError(669999, "no ad match 2");
        }
    }

    /**
     * Unlike dispatchSorted, this delivers every ad regardless of maxSize and then caches the
     * whole backup list. If onAdsReady throws, the backup is not cached and SDK_ERROR3 is reported
     * instead.
     */
    public final void dispatchWithBackup(List ads, List backup) {
        try {
            config.recordEvent("");
            if (ads.size() > 1) {
                Collections.sort(ads, new ScoreComparator());
            }
            listener.onAdsReady(ads);
            ExpiredAdCache.INSTANCE.put(backup, config.info.cacheDuration.longValue());
        } catch (Exception exception) {
            PoolListener listener = this.listener;
            AdError reason = AdError.SDK_ERROR3;
            listener.onError(669999, "no ad match 3");
        }
    }
}
