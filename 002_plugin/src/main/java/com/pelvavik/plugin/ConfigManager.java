package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * Holds the current SDK config.
 */
public class ConfigManager {
    public JSONObject currentConfig;

    /**
     * Takes the refreshed config over the current one.
     */
    public void applyConfig(JSONObject configJson, Object result, JSONObject current) {
        if (result instanceof JSONObject) {
            currentConfig = (JSONObject) result;
        }
    }
}
