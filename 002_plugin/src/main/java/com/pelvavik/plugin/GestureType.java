package com.pelvavik.plugin;

/**
 * Gestures an ad can be opened with; FORWARD is a swipe up.
 */
public enum GestureType {
    FORWARD
}
