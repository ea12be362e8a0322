package com.pelvavik.plugin;

/**
 * Hears that a reward ad was clicked.
 */
public interface AdClickListener {
}
