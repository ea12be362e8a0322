package com.pelvavik.plugin;

import android.util.Log;

/**
 * Runs one task on a TaskExecutor's worker.
 */
public class ExecutorTask implements Runnable {
    public final TaskExecutor executor;
    public final Runnable task;

    public ExecutorTask(TaskExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            // A failing task must not kill the shared worker.
            Log.e("ExecutorTask", "task failed", e);
        }
    }
}
