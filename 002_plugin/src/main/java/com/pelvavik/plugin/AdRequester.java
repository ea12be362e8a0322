package com.pelvavik.plugin;

/**
 * Requests a slot's ads from its queue for the candidate pool, up to the pool's size.
 */
public class AdRequester {
    public final AdQueue queue;
    public final RequestHolder config;
    public final int maxSize;
    public final RequesterCallback callback;

    public AdRequester(AdQueue queue, RequestHolder config, int maxSize, RequesterCallback callback) {
        this.queue = queue;
        this.config = config;
        this.maxSize = maxSize;
        this.callback = callback;
    }
}
