package com.pelvavik.plugin;

/**
 * The values a processor has collected.
 */
public class ProcessorData {
    public Long initTime;
    public Long regTime;
}
