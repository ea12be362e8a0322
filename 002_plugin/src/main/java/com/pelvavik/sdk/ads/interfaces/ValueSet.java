package com.pelvavik.sdk.ads.interfaces;

/**
 * Values the host and the plug-in hand each other, read by number.
 */
public interface ValueSet {
    Object objectValue(int key);
}
