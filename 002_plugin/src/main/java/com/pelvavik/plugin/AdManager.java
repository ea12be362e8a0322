package com.pelvavik.plugin;

/**
 * The shared ad manager (AdManagerHolder.INSTANCE).
 */
public class AdManager {
}
