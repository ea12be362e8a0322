package com.pelvavik.plugin;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks the activities of the app and the callbacks registered for each.
 */
public class ActivityLifecycleMonitor extends ActivityLifecycleAdapter {
    /**
     * True once the monitor is registered with the application.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    private static final ActivityLifecycleMonitor INSTANCE = new ActivityLifecycleMonitor();

    /**
     * The callbacks registered per activity.
     */
    public final Map<Activity, List<LifecycleCallback>> callbacks = new WeakHashMap<>();

    public static ActivityLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
