package com.pelvavik.plugin;

import android.content.SharedPreferences;

/**
 * Device ids and times kept in a preferences store.
 */
public class DeviceInfo {
    /**
     * The store the values were read from; null when it could not be opened.
     */
    public SharedPreferences prefs;
    public String uuid;
    public String oaid;
    public String androidId;
    public long initTime;
    public long regTime;
    public long lastTime;
    public long clickTime;
}
