/*
 * Holds one static ViewSettings instance that everything reading ViewConfig.sharedConfig shares.
 */
package com.pelvavik.plugin;

public class ViewConfig {

    public static ViewSettings sharedConfig = new ViewSettings();

}
