package com.pelvavik.plugin;

/**
 * Holds the listener AdCallbackForwarder forwards an ad's events to.
 */
public class AdContainer {
    public AdEventListener adListener;
}
