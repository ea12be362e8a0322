/*
 * Wraps SharedPreferences under the keys count and lastTime; both read 0 until first written.
 */
package com.pelvavik.plugin;

import android.content.SharedPreferences;

/**
 * Keeps the request count and the last request time.
 */
public class RequestRecordStore {
    public final SharedPreferences prefs;

    public RequestRecordStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public int getCount() {
        return prefs.getInt("count", 0);
    }

    public void setCount(int count) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getCount already sees the new count.
        prefs.edit().putInt("count", count).apply();
    }

    public long getLastTime() {
        return prefs.getLong("lastTime", 0L);
    }

    public void setLastTime(long lastTime) {
        prefs.edit().putLong("lastTime", lastTime).apply();
    }
}
