/*
 * Process-wide relay from the activity callbacks of one registered Application to a list of
 * observers; only resume and pause are forwarded, and all other callbacks do nothing. The list is
 * copy-on-write, so an observer may add or remove itself during dispatch, and each loop walks the
 * snapshot taken when it started.
 */
package com.ixvovo.openadsdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes activity resume and pause to the ads on screen.
 */
public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {

    public interface Observer {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    /**
     * Only one application is registered at a time; register moves the callbacks from the old
     * application to the new one.
     */
    private Application registered;

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    private AppLifecycleManager() {
    }

    /**
     * Registering the same application again does nothing.
     */
    public void register(Application application) {
        if (registered == application) {
            return;
        }
        if (registered != null) {
            registered.unregisterActivityLifecycleCallbacks(this);
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addObserver(Observer observer) {
        // The equals check makes a second add of the same observer a no-op, so each observer is
        // called once per event.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Observer observer : observers) {
            observer.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Observer observer : observers) {
            observer.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
