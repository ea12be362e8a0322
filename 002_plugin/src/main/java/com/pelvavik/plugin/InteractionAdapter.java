package com.pelvavik.plugin;

/**
 * Holds the listener AdEventForwarder forwards to.
 */
public class InteractionAdapter {
    public AdInteractionListener listener;
}
