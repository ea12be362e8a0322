package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared ad manager (AdManagerHolder.INSTANCE).
 */
public class AdManager {
    /**
     * When each placement last gave a reward.
     */
    public final Map<String, Long> rewardTimes = new HashMap<>();

    public synchronized void onRewarded(String placementId) {
        rewardTimes.put(placementId, System.currentTimeMillis());
    }
}
