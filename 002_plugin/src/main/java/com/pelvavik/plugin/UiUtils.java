package com.pelvavik.plugin;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Finds tracked activities by key.
 */
public class UiUtils {
    /**
     * The key of an activity: its class name and identity hash.
     */
    public static String keyOf(Activity activity) {
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }

    /**
     * The live tracked activity with the key, else the fallback.
     */
    public static Activity findActivity(String activityKey, Activity fallback) {
        if (activityKey != null) {
            ActivityTracker tracker = ActivityTracker.getInstance();
            synchronized (tracker) {
                for (WeakReference<Activity> reference : tracker.activities) {
                    Activity activity = reference.get();
                    if (activity != null && !activity.isFinishing() && activityKey.equals(keyOf(activity))) {
                        return activity;
                    }
                }
            }
        }
        return fallback;
    }
}
