package com.pelvavik.plugin;

/**
 * Listens to an ad's state.
 */
public interface AdStateListener {
}
