package com.pelvavik.plugin;

import android.util.Log;

public class WrappedTask implements Runnable {
    public final WrappedExecutor executor;
    public final Runnable task;

    public WrappedTask(WrappedExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            Log.e("WrappedTask", "task failed", t);
        }
    }
}
