package com.pelvavik.plugin;

/**
 * What the plug-in was initialised with.
 */
public class InitContext {
}
