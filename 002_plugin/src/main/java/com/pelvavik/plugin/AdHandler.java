package com.pelvavik.plugin;

/**
 * Handles the ads of one loader.
 */
public interface AdHandler {
}
