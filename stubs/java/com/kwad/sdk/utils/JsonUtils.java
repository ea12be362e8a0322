// Stand-in for the Kuaishou ad SDK: JSON helpers.
package com.kwad.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static void putValue(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
