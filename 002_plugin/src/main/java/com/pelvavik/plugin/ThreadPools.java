/*
 * Shares one cached thread pool two ways: the raw ExecutorService is public, and getExecutor
 * returns that same pool wrapped once in a WrappedExecutor.
 */
package com.pelvavik.plugin;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    public static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool();

    private static final Executor EXECUTOR = new WrappedExecutor(EXECUTOR_SERVICE);

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
