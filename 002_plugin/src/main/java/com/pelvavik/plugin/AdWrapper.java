package com.pelvavik.plugin;

/**
 * An ad that took part in bidding, handed back with a bid load.
 */
public interface AdWrapper {
}
