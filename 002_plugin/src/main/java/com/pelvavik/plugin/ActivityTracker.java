/*
 * Keeps weak references to activities: they are added on creation and pruned on destruction, so
 * the newest unfinished one can be found without keeping any of them alive. The first getInstance
 * registers the singleton with the Application taken from SeekOperationToken.appContext. Every
 * method that touches the list is synchronized, so the callbacks and the lookups never interleave.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in the order they were created; it starts tracking at its first use.
 */
public class ActivityTracker extends ActivityLifecycleAdapter {
    private static ActivityTracker instance;

    public final List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * If appContext is null on the first call, the instance is kept but never registered, because
     * later calls skip this block.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
            Context context = SeekOperationToken.appContext;
            if (context != null && context.getApplicationContext() instanceof Application) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Walks backward so that removing at i does not shift entries still to be checked;
        // references already cleared are dropped as well.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity tracked = activities.get(i).get();
            if (tracked == null || tracked == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * The newest live activity that is not finishing, or null.
     */
    public synchronized Activity getTopActivity() {
        // Newest first: if A and then B were created and B is finishing, A is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
