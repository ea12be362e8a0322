package com.pelvavik.plugin;

/**
 * Whether a click asks the user before it downloads or jumps.
 */
public class ClickConfig {
    public boolean downloadConfirm;
    public boolean jumpConfirm;
}
