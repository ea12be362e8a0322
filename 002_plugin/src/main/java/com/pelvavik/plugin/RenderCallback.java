package com.pelvavik.plugin;

/**
 * Hears how an ad's render went.
 */
public interface RenderCallback {
}
