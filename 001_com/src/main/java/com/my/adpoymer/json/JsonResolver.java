package com.my.adpoymer.json;

import com.google.gson.Gson;

/**
 * JSON mapping of the SDK's models; field names are the JSON keys.
 */
public class JsonResolver {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
