package com.pelvavik.sdk.ads.interfaces;

/**
 * Base of the host's ad load listeners.
 */
public interface AdListener {
}
