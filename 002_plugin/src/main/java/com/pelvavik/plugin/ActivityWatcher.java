package com.pelvavik.plugin;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Watches one activity without keeping it alive.
 */
public class ActivityWatcher {
    public final WeakReference<Activity> activityRef;

    public ActivityWatcher(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
