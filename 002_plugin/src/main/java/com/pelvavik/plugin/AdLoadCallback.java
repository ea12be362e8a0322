package com.pelvavik.plugin;

/**
 * Marks listeners of ad loads.
 */
public interface AdLoadCallback {
}
