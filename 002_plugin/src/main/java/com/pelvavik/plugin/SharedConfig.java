/*
 * Two static slots, a settings store and a parameter map, shared across the process; nothing here
 * assigns them.
 */
package com.pelvavik.plugin;

import java.util.Map;

public class SharedConfig {
    public static SettingsStore sharedSettings;
    public static Map sharedParams;
}
