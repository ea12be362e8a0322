/*
 * Keeps a lazily created singleton around a cached thread pool. After shutdown, execute swaps in a
 * new pool, so shutting down ends only the current pool and later work still runs. Both instance
 * methods are synchronized, so a swap and a submit cannot interleave.
 */
package com.my.adpoymer.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker pool of the ADX views; shut down when their ad is destroyed.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;
    /**
     * A cached pool starts threads as needed and reuses idle ones.
     */
    private ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public synchronized void execute(Runnable runnable) {
        // After shutdown, a fresh pool replaces the old one, so execute does not get a
        // RejectedExecutionException.
        if (pool.isShutdown()) {
            pool = Executors.newCachedThreadPool();
        }
        pool.execute(runnable);
    }

    public synchronized void shutdown() {
        // Running and queued tasks still finish; only this pool refuses new work, and the next
        // execute replaces it.
        pool.shutdown();
    }
}
