package com.pelvavik.plugin;

/**
 * Why an answer was refused.
 */
public enum ApiErrorType {
    PARSE,
    OWN_SERVER,
    OWN_SERVER_503
}
