package com.pelvavik.plugin;

/**
 * A JD native ad; JadInteractionAdapter forwards its events to interactionListener.
 */
public class JadNativeAdWrapper {
    public AdInteractionListener interactionListener;
}
