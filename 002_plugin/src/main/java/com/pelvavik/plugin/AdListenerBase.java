package com.pelvavik.plugin;

/**
 * Base of the combined ad listeners.
 */
public interface AdListenerBase {
}
