/*
 * Writes each event as one debug log line: the name, then the map's toString.
 */
package com.pelvavik.plugin;

import android.util.Log;

import java.util.Map;

/**
 * Logs reported events.
 */
public class EventLogger {
    public static void log(String eventName, Map<String, Object> params) {
        Log.d("EventLogger", eventName + " " + params);
    }
}
