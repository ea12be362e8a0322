package com.pelvavik.plugin;

/**
 * Abstract base holding one public boolean flag that starts false.
 */
public abstract class FlagState {
    public boolean enabled = false;
}
