package com.pelvavik.plugin;

/**
 * Hears about sessions a SessionFactory makes.
 */
public interface SessionCallback {
}
