package com.pelvavik.plugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Position configs as one JSON object, position id to config text.
 */
public class JsonConfigStore implements ConfigStore {
    public final JSONObject configs = new JSONObject();

    public JSONObject getConfigs() {
        return configs;
    }

    @Override
    public synchronized void save(String posId, String json) {
        try {
            configs.put(posId, json);
        } catch (JSONException ignored) {
        }
    }
}
