/*
 * Starts a list of asynchronous jobs together and runs at most one of two follow-ups on the worker
 * executor: onAllDone once every job has signalled completion, or onTimeout when timeoutMillis
 * passes first. Each job receives a Runnable that counts down a shared counter. A compare-and-set
 * flag decides which follow-up runs, so whichever comes second is ignored.
 */
package com.seldenix.ssp.ad.core.internal;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SDKConcurrentExecutor {
    public interface Job {
        void start(Runnable onDone);
    }

    public final List jobs;
    public final Runnable onAllDone;
    public final long timeoutMillis;
    public final Runnable onTimeout;

    public SDKConcurrentExecutor(List jobs, Runnable onAllDone, long timeoutMillis, Runnable onTimeout) {
        this.jobs = jobs;
        this.onAllDone = onAllDone;
        this.timeoutMillis = timeoutMillis;
        this.onTimeout = onTimeout;
    }

    public void execute() {
        // With three jobs, the third completion takes the count from 1 to 0 and fires onAllDone;
        // with an empty list nothing counts down, so only the timeout can fire.
        final AtomicInteger remaining = new AtomicInteger(jobs.size());
        final AtomicBoolean calledDone = new AtomicBoolean(false);

        Iterator iterator = jobs.iterator();
        while (iterator.hasNext()) {
            Job next = (Job) iterator.next();
            next.start(() -> {
                if (remaining.decrementAndGet() == 0) {
                    if (calledDone.compareAndSet(false, true)) {
                        AppExecutors.getInstance().getWorkerExecutor().execute(onAllDone);
                    }
                }
            });
        }

        // The timer is scheduled even when every job finished synchronously; by then the flag is
        // set, so the timer does nothing.
        AppExecutors.getInstance().getScheduledExecutor().schedule(() -> {
            if (calledDone.compareAndSet(false, true)) {
                AppExecutors.getInstance().getWorkerExecutor().execute(onTimeout);
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
