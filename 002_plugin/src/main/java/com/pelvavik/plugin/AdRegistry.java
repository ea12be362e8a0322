package com.pelvavik.plugin;

/**
 * The registry of loaded ads, shared through AdRegistryHolder.
 */
public class AdRegistry {
}
