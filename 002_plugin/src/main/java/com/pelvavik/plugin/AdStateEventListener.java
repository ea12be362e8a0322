/*
 * Combines the ad state listener and the ad event listener in one type.
 */
package com.pelvavik.plugin;

public interface AdStateEventListener extends AdStateListener, AdEventListener {
}
