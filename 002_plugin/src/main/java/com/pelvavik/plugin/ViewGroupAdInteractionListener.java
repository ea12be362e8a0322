package com.pelvavik.plugin;

/**
 * Hears the interaction events of a ViewGroupAd.
 */
public interface ViewGroupAdInteractionListener {
}
