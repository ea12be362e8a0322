package com.pelvavik.plugin;

/**
 * How a slot keeps its surplus ads: how many at most and for how long.
 */
public class SlotStrategy {
    public int cacheLimit = 1;
    /**
     * Milliseconds a surplus ad stays usable.
     */
    public Long cacheDuration = 30L * 60L * 1000L;
}
