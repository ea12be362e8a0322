/*
 * Keeps its counters in the private "plugin_load_tracker" preferences, under keys made of the slot
 * id plus a suffix.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts each slot's loads: the last success time and the failures since it.
 */
public class LoadTracker {
    public final SharedPreferences prefs;

    public LoadTracker(Context context) {
        this.prefs = context.getSharedPreferences("plugin_load_tracker", Context.MODE_PRIVATE);
    }

    public void onLoadSuccess(String slotId) {
        // The time and the reset count go in one edit, so they are applied together.
        prefs.edit().putLong(slotId + "_success_time", System.currentTimeMillis()).putInt(slotId + "_fail_count", 0).apply();
    }

    public void onLoadFailed(String slotId) {
        // The new count is the stored one plus one: from 2 failures, another stores 3; a slot
        // never seen goes from 0 to 1.
        prefs.edit().putInt(slotId + "_fail_count", getFailCount(slotId) + 1).apply();
    }

    public int getFailCount(String slotId) {
        return prefs.getInt(slotId + "_fail_count", 0);
    }
}
