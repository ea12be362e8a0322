package com.pelvavik.plugin;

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
        } catch (Throwable ignored) {
        }
    }
}
