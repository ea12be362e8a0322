package com.pelvavik.plugin;

/**
 * A cached value's state: when it was saved.
 */
public class CacheContext {
    public long savedTime;
}
