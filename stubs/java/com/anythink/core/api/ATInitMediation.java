// Stand-in for the TopOn (Taku) mediation SDK: helpers custom adapters use on their parameter maps.
package com.anythink.core.api;

import java.util.Map;

public class ATInitMediation {
    public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
