package com.pelvavik.plugin;

/**
 * Kinds of request the factory makes.
 */
public enum RequestType {
    APP_CONFIG
}
