/*
 * Keeps an eagerly created singleton with one scheduler thread and at most one repeating task.
 * start cancels the previous task before scheduling, so a new countdown replaces the old one
 * instead of running beside it. start and stop are synchronized, so the task field always names
 * the live task or is null.
 */
package com.my.adpoymer.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One repeating timer task at a time (splash countdowns).
 */
public class TimerThreadPoolManager {

    private static final TimerThreadPoolManager INSTANCE = new TimerThreadPoolManager();
    /**
     * With a single thread, runs never overlap; a slow run delays the next one.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> task;

    public static TimerThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Runnable runnable, long periodMillis) {
        stop();
        // The first run comes after one period, not at once. A period of 1000 fires at 1 s, 2 s, 3
        // s and so on.
        task = scheduler.scheduleAtFixedRate(runnable, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (task != null) {
            // cancel(false) lets a run already in progress finish and stops later ones. Setting
            // the field to null makes a second stop do nothing.
            task.cancel(false);
            task = null;
        }
    }
}
