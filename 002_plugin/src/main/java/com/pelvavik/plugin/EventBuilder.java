/*
 * Collects one event's parameters in a HashMap seeded with subEventName; put overwrites an
 * existing key and returns this.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of one reported event.
 */
public class EventBuilder {
    public final Map<String, Object> params = new HashMap<>();

    public EventBuilder(String subEventName) {
        params.put("subEventName", subEventName);
    }

    public EventBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
