package com.pelvavik.plugin;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Device and app values for reports.
 */
public class DeviceInfoCollector {
    public static final DeviceInfoCollector instance = new DeviceInfoCollector();

    /**
     * Values the host has handed over; a key without one reports its default.
     */
    public final Map<InfoKey, Object> values = new EnumMap<>(InfoKey.class);

    /**
     * Takes pairs of key and default, and returns them by lower-case key name.
     */
    public HashMap<String, Object> collect(Object... keysAndDefaults) {
        HashMap<String, Object> result = new HashMap<>();
        for (int i = 0; i + 1 < keysAndDefaults.length; i += 2) {
            InfoKey key = (InfoKey) keysAndDefaults[i];
            Object value = values.get(key);
            result.put(key.name().toLowerCase(Locale.ROOT), value != null ? value : keysAndDefaults[i + 1]);
        }
        return result;
    }
}
