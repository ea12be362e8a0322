package com.pelvavik.plugin;

/**
 * One load of the pipeline: the slot, the kind of ad and who hears the result.
 */
public class AdLoadRequest {
    public AdSlot slot;
    public String slotId;
    public LoadAdType adType;
    public AdListener listener;
    public RequestListener callback;
}
