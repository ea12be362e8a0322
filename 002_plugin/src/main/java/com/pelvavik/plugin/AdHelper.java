package com.pelvavik.plugin;

import java.util.Map;

public class AdHelper {
    public static void reportEvent(String eventName, Map<String, Object> params) {
        EventLogger.log(eventName, params);
    }
}
