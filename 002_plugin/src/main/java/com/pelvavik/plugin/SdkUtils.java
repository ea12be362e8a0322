package com.pelvavik.plugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Helpers shared by the plug-in's requests and reports.
 */
public class SdkUtils {
    /**
     * Puts value under key; JSON errors are dropped.
     */
    public static void putJson(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void reportEvent(String eventName, Map params) {
        EventLogger.log(eventName, params);
    }

    public static void notifyError(NetRequest request, int code, String message) {
        if (request != null && request.listener != null) {
            request.listener.onError(code, message);
        }
    }
}
