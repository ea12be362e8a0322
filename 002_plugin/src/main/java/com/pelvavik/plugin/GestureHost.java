package com.pelvavik.plugin;

/**
 * Hears the gestures a GestureHelper detects.
 */
public interface GestureHost {
    void onGestureTriggered(GestureType type);
}
