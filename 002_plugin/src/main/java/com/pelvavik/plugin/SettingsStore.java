package com.pelvavik.plugin;

/**
 * Stored SDK settings, shared through SharedConfig.
 */
public class SettingsStore {
}
