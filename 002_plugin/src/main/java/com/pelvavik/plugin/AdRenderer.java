package com.pelvavik.plugin;

/**
 * Renders an ad's view.
 */
public interface AdRenderer {
}
