package com.pelvavik.plugin;

/**
 * The slot an ad is requested for.
 */
public class AdSlot {
    public String slotId;
    public AdType adType;
    public AdEventListener listener;
}
