package com.pelvavik.plugin;

/**
 * The processors of each stage.
 */
public class ProcessorRegistry {
    public static final ProcessorRegistry INSTANCE = new ProcessorRegistry();

    public final ProcessorGroup group = new ProcessorGroup();
}
