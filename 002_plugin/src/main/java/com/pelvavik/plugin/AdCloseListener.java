package com.pelvavik.plugin;

/**
 * Hears that a reward ad was closed.
 */
public interface AdCloseListener {
}
