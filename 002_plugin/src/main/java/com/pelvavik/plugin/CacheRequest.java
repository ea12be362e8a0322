package com.pelvavik.plugin;

/**
 * What is cached under a key, and for how long it may be used.
 */
public class CacheRequest {
    public String key;
    /**
     * Milliseconds the cached value may be used; 0 or less means always.
     */
    public long maxAge;
}
