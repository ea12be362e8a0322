package com.pelvavik.plugin;

/**
 * Settings a config holder keeps.
 */
public class SettingsModel {
}
