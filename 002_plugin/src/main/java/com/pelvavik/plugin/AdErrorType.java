package com.pelvavik.plugin;

/**
 * Kinds of load error.
 */
public enum AdErrorType {
    ADX_INIT_TIME_OUT
}
