package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * Takes a config section from the server and keeps it.
 */
public interface ConfigHandler {
    void clearCache();

    BaseConfig select(JSONObject obj);

    void parse(JSONObject obj, Object rawConfig);

    FlagState getState();
}
