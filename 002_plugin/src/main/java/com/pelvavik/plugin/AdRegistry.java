package com.pelvavik.plugin;

/**
 * The registry of loaded ads, shared through AdConstants2.
 */
public class AdRegistry {
}
