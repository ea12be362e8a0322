package com.pelvavik.plugin;

/**
 * Which key a request is cached under and whether a cached value still serves it.
 */
public class CacheKeyPolicy {
    public String getKey(CacheRequest request) {
        return request.key;
    }

    public boolean accept(CacheRequest request, CacheContext context) {
        return context != null && (request.maxAge <= 0 || System.currentTimeMillis() - context.savedTime < request.maxAge);
    }
}
