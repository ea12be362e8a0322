package com.pelvavik.fusionsdk.proto;

/**
 * Values the host hands the plug-in, read by number.
 */
public interface ValueSet {
    Object objectValue(int key);
}
