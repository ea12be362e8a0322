package com.pelvavik.plugin;

import java.util.Map;

public class PluginUtils {
    public static void reportEvent(String eventName, Map params) {
        EventLogger.log(eventName, params);
    }
}
