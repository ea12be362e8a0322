package com.pelvavik.plugin;

/**
 * How a download ended.
 */
public enum EndCause {
    COMPLETED,
    CANCELED,
    ERROR
}
