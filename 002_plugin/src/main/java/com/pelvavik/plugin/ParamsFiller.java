package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * Adds its values to a request's params.
 */
public interface ParamsFiller {
    void fill(ParamType type, JSONObject json);
}
