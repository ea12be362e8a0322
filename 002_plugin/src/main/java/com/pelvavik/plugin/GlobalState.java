package com.pelvavik.plugin;

/**
 * Plug-in wide state, shared through GlobalHolder.
 */
public class GlobalState {
}
