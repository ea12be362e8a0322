/*
 * Keeps the process's Context and Application in weak references on a single static instance, so
 * the SDK never holds them strongly. getContext resolves a context in order: the context that was
 * set, then the application's context, then the initial application read from ActivityThread by
 * reflection, and finally the first activity record found not paused. registerLifecycleCallbacks
 * adds foreground time measurement on top of the stored application, adding each activity's
 * resume-to-pause span to totalDuration and passing it to the caller's callback.
 */
package com.seldenix.ssp.ad.core.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于 instance 单例维护 context 以及 application 生存周期
 */
public class SDKApplicationUtils {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    public static final SDKApplicationUtils instance = new SDKApplicationUtils();
    /**
     * Weak reference, so get() may return null after garbage collection; readers check for that.
     */
    public WeakReference contextRef;
    public WeakReference applicationRef;
    /**
     * Foreground milliseconds summed over all pauses; it only ever grows here.
     */
    public long totalDuration = 0L;
    /**
     * Starts at the time the instance is created and serves as the baseline when a pause has no
     * recorded resume.
     */
    public long lastPauseTime = elapsedMillis();
    /**
     * Maps an activity's hashCode to its resume time in milliseconds.
     */
    public final Map resumeTimes = new HashMap<>();

    public interface AppLifecycleCallbacks {
        /** @noinspection EmptyMethod*/
        void onForeground(long duration);
    }


    public static SDKApplicationUtils getInstance() {
        return instance;
    }

    /**
     * Uses a monotonic clock that includes deep sleep; for example, 5_250_000_000 ns gives 5250
     * ms.
     */
    public static long elapsedMillis() {
        return SystemClock.elapsedRealtimeNanos() / 1_000_000L;
    }

    /**
     * Reads ActivityThread's mInitialApplication field by reflection; any failure is printed and
     * null is returned.
     */
    public static Context findApplicationContext() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field mInitialApplication = activityThreadClass.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            Application app = (Application) mInitialApplication.get(activityThread);
            if (app != null) {
                return app.getApplicationContext();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first activity record whose paused flag is false, in the map's iteration order,
     * or null when none exists or the reflection fails.
     */
    public static Activity findResumedActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    /**
     * The old reference is cleared before it is replaced; setContext follows the same pattern.
     */
    public void setApplication(Application application) {
        if (applicationRef == null) {
            applicationRef = new WeakReference<>(application);
        } else {
            applicationRef.clear();
            applicationRef = new WeakReference<>(application);
        }
    }

    public Application getApplication() {
        return applicationRef == null ? null : (Application) applicationRef.get();
    }

    /**
     * The fallbacks run in order, so a context set explicitly always wins over the application,
     * and the reflection is used only when neither is still alive.
     */
    public Context getContext() {
        if (contextRef != null && contextRef.get() != null) {
            return (Context) contextRef.get();
        }
        if (applicationRef != null && applicationRef.get() != null) {
            return ((Application) applicationRef.get()).getApplicationContext();
        }

        Context application = findApplicationContext();
        return application == null ? findResumedActivity() : application;
    }

    /**
     * Passing an Application also stores it as the application.
     */
    public void setContext(Context context) {
        if (contextRef == null) {
            contextRef = new WeakReference<>(context);
        } else {
            contextRef.clear();
            contextRef = new WeakReference<>(context);
        }
        if (context instanceof Application) {
            setApplication((Application) context);
        }
    }

    /**
     * Does nothing when no application has been set, and each call registers another independent
     * set of callbacks.
     */
    public void registerLifecycleCallbacks(AppLifecycleCallbacks callbacks) {
        if (callbacks == null || getApplication() == null) {
            return;
        }

        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // unused
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // unused
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Keyed by hashCode, so two live activities with equal hashes would share one
                // entry.
                resumeTimes.put(activity.hashCode(), elapsedMillis());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                long duration;
                // A pause with no recorded resume, for example when the callbacks were registered
                // after the activity resumed, counts from lastPauseTime: 10_000 then 14_000 gives
                // 4000 ms.
                Long start = (Long) resumeTimes.get(activity.hashCode());
                if (start == null) {
                    duration = elapsedMillis() - lastPauseTime;
                    totalDuration += duration;
                    lastPauseTime = elapsedMillis();
                } else {
                    // The usual path measures from the resume time and removes the entry so it is
                    // not counted twice.
                    duration = elapsedMillis() - start;
                    totalDuration += duration;
                    resumeTimes.remove(activity.hashCode());
                }

                callbacks.onForeground(duration);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // unused
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // unused
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // unused
            }
        });
    }

}
