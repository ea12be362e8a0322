package com.pelvavik.plugin;

/**
 * A cache request whose key carries a prefix.
 */
public class PrefixedCacheRequest extends CacheRequest {
    public String prefix;
}
