/*
 * Pairs a source configuration with an ad slot in two final fields.
 */
package com.pelvavik.plugin;

public class AdLoadParams {
    public final SourceConfig sourceConfig;
    public final AdSlot adSlot;

    public AdLoadParams(SourceConfig sourceConfig, AdSlot adSlot) {
        this.sourceConfig = sourceConfig;
        this.adSlot = adSlot;
    }
}
