/*
 * Watches every activity in the app to track foreground and visibility state. Static counters
 * compare resumes with pauses and starts with stops. When the number of started activities goes
 * from 0 to 1, it updates AdConstant.isAppProcessStart for one channel and queues "report",
 * "error" and "offline" tasks on a new scheduler. Every activity stop notifies the static
 * StatusListener.
 */
package com.my.adpoymer.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.interfaces.StatusListener;
import com.my.adpoymer.service.ConcreteTask;
import com.my.adpoymer.service.TaskQueue;
import com.my.adpoymer.service.TaskScheduler;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private final static String TAG = "MyLifecycleHandler";
    /**
     * Set when this handler is constructed and used as the reference point for the 15-second
     * window in handleAppForeground.
     */
    public long processCreateTime = System.currentTimeMillis();
    /**
     * 15 * 1000 = 15000 ms.
     */
    public static final long HOT_START_THRESHOLD_MILLIS = 15 * 1000;
    public static final int HOT_START_THRESHOLD_MINUTES = 15;
    private boolean isOpenPrevious;
    private int previousActivityName;
    static public StatusListener statusListener = null;


    /**
     * Runs only when ChannelFreemeControl.isXiachufang("ubix") is true. Because && binds tighter
     * than ||, isThresholdMillis is (isOpenPrevious and same activity hash) or (elapsed ≤ 15000
     * ms). For example, a first start 20 s after creation with no hash match gives false, so
     * isAppProcessStart becomes true. If now equals processCreateTime to the millisecond, the flag
     * is forced to false.
     */
    private void handleAppForeground(Activity activity) {
        if (ChannelFreemeControl.isXiachufang("ubix")) {
            long now = System.currentTimeMillis();
            boolean isCurrentProcess = processCreateTime == now;
            boolean isThresholdMillis = isOpenPrevious && activity.hashCode() == previousActivityName || (now - processCreateTime) <= HOT_START_THRESHOLD_MILLIS;
            if (isCurrentProcess) {
                AdConstant.isAppProcessStart = false;
                return;
            }
            AdConstant.isAppProcessStart = !isThresholdMillis;
        }
    }


    /**
     * Static, so these counters are shared by every instance; activityReferences is per instance.
     */
    private static int resumed = 0;
    private static int paused = 0;
    private static int started = 0;
    private static int stopped = 0;
    private int activityReferences = 0;   //应用内存活的 activity 个数

    /**
     * True while resumes outnumber pauses, e.g. 3 resumed and 2 paused means one activity is in
     * the foreground.
     */
    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }

    public static boolean isApplicationVisible() {
        return started > stopped;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        // Remembers the hash of the most recently created activity for the comparison in
        // handleAppForeground.
        previousActivityName = activity.hashCode();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        started++;
        // The pre-increment makes this branch run only on the 0→1 transition: the first activity
        // start, or a return after every started activity has stopped. Each time builds a new
        // queue and scheduler.
        if (++activityReferences == 1) {
            handleAppForeground(activity);
            // Any exception while building or starting the tasks is caught and ignored, so the
            // lifecycle callback itself never throws from here.
            try {
                TaskQueue taskQueue = new TaskQueue();
                TaskScheduler taskScheduler = new TaskScheduler(taskQueue);
                ConcreteTask taskReport = new ConcreteTask("report", activity);
                ConcreteTask taskError = new ConcreteTask("error", activity);
                ConcreteTask taskOffline = new ConcreteTask("offline", activity);

                taskQueue.addTask(taskReport);
                taskQueue.addTask(taskError);
                taskQueue.addTask(taskOffline);
                taskScheduler.start();

            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

        paused++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        stopped++;
        // Pairs with the increment in onActivityStarted; once it is back at 0, the next start
        // repeats the foreground handling.
        --activityReferences;
        // onBack fires on every activity stop, not only when the last visible activity stops.
        if (statusListener != null) {
            statusListener.onBack();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * An instance method that writes a static field, so the most recent call wins for all
     * instances.
     */
    public void setStatusListener(StatusListener statusListener) {
        MyLifecycleHandler.statusListener = statusListener;
    }

}
