package com.pelvavik.plugin;

/**
 * Turns a preference key into the name it is stored under.
 */
public interface KeyEncoder {
    String encode(String key);
}
