package com.pelvavik.plugin;

/**
 * A draw (vertical video) ad of a union.
 */
public interface DrawAd {
}
