/*
 * Runs tasks on one static thread pool shared by every instance.
 */
package com.ixvovo.openadsdk.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTaskExecutor implements TaskExecutor {

    private static final ThreadPoolExecutor threadPool;

    // 是否禁用了异步线程
    private volatile boolean disabled = false;

    static {
        // 10 core threads, at most 12, a 60-second idle timeout and a queue of 100 tasks.
        threadPool = new ThreadPoolExecutor(10, 12, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(100));
    }

    @Override
    public void execute(String name, Runnable runnable) {
        if (this.disabled) {
            return;
        }
        // Threads beyond the core 10 start only once 100 tasks are queued; with 12 busy threads
        // and a full queue, the pool's default policy throws RejectedExecutionException.
        threadPool.execute(runnable);
    }
}
