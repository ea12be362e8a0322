package com.pelvavik.plugin;

/**
 * Takes the callback of an overlay button.
 */
public interface CallbackTarget {
    void setCallback(ActionCallback callback);
}
