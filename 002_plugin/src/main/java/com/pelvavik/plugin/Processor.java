/*
 * Keeps named long values for a stage; recording a key again replaces its earlier value.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the values of one stage.
 */
public class Processor {
    public final Map<String, Long> records = new HashMap<>();
    public final ProcessorData data = new ProcessorData();

    public void record(String key, long value) {
        records.put(key, value);
    }
}
