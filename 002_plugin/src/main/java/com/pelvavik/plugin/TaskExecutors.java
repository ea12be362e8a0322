/*
 * One TaskExecutor over a cached thread pool, which makes threads as needed; get returns that same
 * instance every time.
 */
package com.pelvavik.plugin;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The plug-in's background executor.
 */
public class TaskExecutors {
    public static final Executor executor = new TaskExecutor(Executors.newCachedThreadPool());

    public static Executor get() {
        return executor;
    }
}
