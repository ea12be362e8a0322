package com.pelvavik.plugin;

/**
 * Hears a proxied loader's ads.
 */
public interface ProxyCallback {
}
