package com.pelvavik.plugin;

/**
 * Base of the plug-in's ad load listeners: each kind of ad adds its own load callback.
 */
public interface AdListener {
    void onError(int code, String message);
}
