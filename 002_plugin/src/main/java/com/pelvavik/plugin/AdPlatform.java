package com.pelvavik.plugin;

/**
 * What one union load is for: the union, the ad type and the slot.
 */
public class AdPlatform {
    public UnionInfo union;
    public AdType adType;
    public AdSlot slot;
    public AdWrapper wrapper;
}
