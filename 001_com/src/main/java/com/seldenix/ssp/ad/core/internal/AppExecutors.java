/*
 * Shares one eagerly built set of executors across the process: a 16-thread worker pool, a
 * scheduler with 2 core threads, and a Handler on the main looper, all reached through INSTANCE.
 */
package com.seldenix.ssp.ad.core.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 线程池，各类的异步任务都在这里执行
 */
public class AppExecutors {

    public static AppExecutors INSTANCE = new AppExecutors();

    public final ExecutorService workerExecutor;
    public final ScheduledExecutorService scheduledExecutor;
    public final Handler mainHandler;

    public AppExecutors() {
        mainHandler = new Handler(Looper.getMainLooper());
        workerExecutor = Executors.newFixedThreadPool(16, new NamedThreadFactory("yt-pool-thread"));
        scheduledExecutor = Executors.newScheduledThreadPool(2, new NamedThreadFactory("yt-scheduler-thread"));
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public ExecutorService getWorkerExecutor() {
        return workerExecutor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    public void runOnMainThread(Runnable runnable) {
        // Already on the main thread, the task runs inline and is done before this returns; from
        // any other thread it is queued on mainHandler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
