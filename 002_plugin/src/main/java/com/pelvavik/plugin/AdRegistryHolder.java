/*
 * Holds the single AdRegistry instance shared across the plug-in.
 */
package com.pelvavik.plugin;

public class AdRegistryHolder {

    public static final AdRegistry sharedInstance = new AdRegistry();

}
