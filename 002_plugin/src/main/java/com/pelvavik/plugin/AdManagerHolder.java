/*
 * Holds one AdManager, created when this class loads and shared through a static field.
 */
package com.pelvavik.plugin;

public class AdManagerHolder {
    public static AdManager INSTANCE = new AdManager();
}
