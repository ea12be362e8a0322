package com.pelvavik.plugin;

/**
 * The plug-in's handler component, created by the host from the name buildFusionSlots gives.
 */
public class SdkComponent {
}
