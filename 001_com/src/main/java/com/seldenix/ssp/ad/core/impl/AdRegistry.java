/*
 * A process-wide lookup from request id to weakly held ad instances. AbstractAdImpl fills it in
 * its constructor, and the host activities read it.
 */
package com.seldenix.ssp.ad.core.impl;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdRegistry {
    public final Map<String, WeakReference<AbstractAdImpl>> adMap = new ConcurrentHashMap<>();
    public static AdRegistry instance = new AdRegistry();

    public static AdRegistry getInstance() {
        return instance;
    }

    /**
     * Returns null both for unknown ids and for instances already collected; a null id makes
     * ConcurrentHashMap.get throw.
     */
    public final AbstractAdImpl getAd(String requestId) {
        WeakReference<AbstractAdImpl> adReference = adMap.get(requestId);
        if (adReference != null) {
            return adReference.get();
        }
        return null;
    }

}
