/*
 * Lifecycle adapter that posts one runnable when an activity starts and another when it stops,
 * through the host's mainHandler. Either runnable may be null, and nothing is posted while the
 * host reports its activity gone.
 */
package com.pelvavik.plugin;

import android.app.Activity;

public class ActivityRunnableHook extends ActivityLifecycleAdapter {
    public final ActivityLifecycleHelper host;
    public final Runnable onStopRunnable;
    public final Runnable onStartRunnable;

    public ActivityRunnableHook(ActivityLifecycleHelper activityLifecycleHelper, Runnable onStop, Runnable onStart) {
        host = activityLifecycleHelper;
        onStopRunnable = onStop;
        onStartRunnable = onStart;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Runnable runnable = onStartRunnable;
        // Both checks must pass: a missing runnable or a gone activity skips the post. The
        // runnable is queued on the handler rather than run inline.
        if (runnable != null && !host.isActivityGone()) {
            host.mainHandler.post(runnable);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Runnable runnable = onStopRunnable;
        if (runnable != null && !host.isActivityGone()) {
            host.mainHandler.post(runnable);
        }
    }
}
