package com.pelvavik.plugin;

/**
 * The slot a service load is for: its settings.
 */
public class AdSlotInfo {
    public AdRequestConfig config;
}
