package com.ixvovo.openadsdk.json;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Ordered key/value map written out as a JSON object.
 */
public class JsonObject extends LinkedHashMap<String, Object> {

    /**
     * Null for a missing key; other values as text.
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String toJsonString() {
        return new JSONObject(this).toString();
    }
}
