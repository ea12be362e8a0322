package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * A request whose body is JSON and whose result is handed back.
 */
public abstract class JsonRequest {
    public abstract String getType();

    public abstract JSONObject getJson();

    public abstract void onResult(Object obj);
}
