package com.pelvavik.plugin;

/**
 * Hears that a reward ad was shown.
 */
public interface AdShowListener {
}
