package com.pelvavik.plugin;

/**
 * The config of one ad source.
 */
public class SourceConfig {
    public String id;
}
