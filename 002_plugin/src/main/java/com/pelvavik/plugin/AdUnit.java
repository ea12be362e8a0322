package com.pelvavik.plugin;

/**
 * One cached ad: its source, slot and source config (AdCache keys it by all three).
 */
public class AdUnit {
    public String source;
    public String slotId;
    public SourceConfig config;
}
