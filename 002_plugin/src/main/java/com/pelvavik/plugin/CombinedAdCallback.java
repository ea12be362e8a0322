/*
 * Merges four ad callback interfaces so that one object can implement them all.
 */
package com.pelvavik.plugin;

public interface CombinedAdCallback extends AdMessageListener, AdLoadCallback, AdShowCallback, AdCloseCallback {
}
