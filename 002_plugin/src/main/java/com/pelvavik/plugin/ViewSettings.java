package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Cached settings strings by store name and key.
 */
public class ViewSettings {
    public final Map<String, String> values = new HashMap<>();

    public synchronized String getString(String name, String key, String defValue) {
        String value = values.get(name + "/" + key);
        return value != null ? value : defValue;
    }

    /**
     * Stores value; persist is kept for callers that want it written through.
     */
    public synchronized void putString(String name, String key, String value, boolean persist) {
        values.put(name + "/" + key, value);
    }
}
