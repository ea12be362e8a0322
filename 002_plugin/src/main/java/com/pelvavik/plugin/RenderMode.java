package com.pelvavik.plugin;

/**
 * How an express ad fits its container.
 */
public enum RenderMode {
    MATCH
}
