package com.pelvavik.plugin;

import java.util.concurrent.Executor;

public class TaskExecutor implements Executor {
    /**
     * Where tasks run; tasks are dropped while it is null.
     */
    public Executor delegate;

    public TaskExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        Executor executor = delegate;
        if (executor != null) {
            executor.execute(new ExecutorTask(this, runnable));
        }
    }
}
