package com.pelvavik.fusionsdk.ads;

/**
 * Base of the host's ad event listeners.
 */
public interface CommonListener {
}
