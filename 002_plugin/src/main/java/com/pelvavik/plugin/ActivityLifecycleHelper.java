/*
 * Tracks one activity for lifecycle purposes, through a weak reference and a main-looper handler.
 * It also records whether a LifecycleCallback is registered with the shared
 * ActivityLifecycleMonitor. unregister takes that callback out of the monitor's per-activity list.
 * isActivityGone trusts the monitor once the monitor is initialized, and otherwise falls back to
 * the activity's own state.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityLifecycleHelper {
    public final Handler mainHandler;
    /**
     * Being weak, this reference does not keep the activity alive; once the activity is collected,
     * get() returns null, and the monitor lookups then use a null key.
     */
    public final WeakReference<Activity> activityRef;
    public final Map callbackMap = new HashMap<>();
    public LifecycleCallback lifecycleCallback;
    public boolean resumed = true;
    public boolean registered = false;

    public ActivityLifecycleHelper(Activity activity) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    public static ActivityWatcher createWatcher(Activity activity) {
        return new ActivityWatcher(activity);
    }

    public void unregister() {
        if (registered) {
            // When there is no callback or the monitor is not initialized, the list is left alone,
            // but registered is still cleared below.
            if (lifecycleCallback != null && ActivityLifecycleMonitor.initialized.get()) {
                ActivityLifecycleMonitor monitor = ActivityLifecycleMonitor.getInstance();
                Activity act = activityRef.get();
                LifecycleCallback callback = lifecycleCallback;
                // The monitor's map is locked while its list is edited, and the activity's entry
                // is dropped once its list empties, so the map does not keep holding the activity.
                synchronized (monitor.callbacks) {
                    List callbacks = (List) monitor.callbacks.get(act);
                    if (callbacks != null) {
                        callbacks.remove(callback);
                        if (callbacks.isEmpty()) {
                            monitor.callbacks.remove(act);
                        }
                    }
                }
            }
            registered = false;
        }
    }

    public boolean isActivityGone() {
        if (ActivityLifecycleMonitor.initialized.get()) {
            return ActivityLifecycleMonitor.getInstance().isDestroyed(activityRef.get());
        }
        // A collected activity (null) counts as gone, the same as one that is finishing.
        return activityRef.get() == null || activityRef.get().isFinishing();
    }

    /**
     * Static setter that returns the stored value, so a caller can set and test it in one
     * expression.
     */
    public static boolean setResumed(ActivityLifecycleHelper monitor, boolean newState) {
        monitor.resumed = newState;
        return newState;
    }
}
