/*
 * Calls a listener on a single-thread scheduler once per time unit, passing the wall-clock
 * milliseconds elapsed since the latest start. start is ignored while running. stopTask cancels
 * the schedule but keeps the executor for a later start, and shutdown also stops the executor,
 * after which start can no longer schedule.
 */
package com.seldenix.ssp.ad.timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PeriodicTimer {


    public boolean running = false;
    public ScheduledFuture future;
    public final TimeUnit unit;
    public final long period = 1;
    public long startTime;
    public ScheduledExecutorService executor;
    public TickListener listener;

    public interface TickListener {
        void onTick(long millis);
    }

    public PeriodicTimer(TimeUnit unit, TickListener listener) {
        this.unit = unit;
        this.listener = listener;
        executor = Executors.newScheduledThreadPool(1);
    }

    public final void start() {
        if (running) return;
        // Reset on every start, so after stopTask and start the elapsed time counts from the new
        // start.
        startTime = System.currentTimeMillis();
        // The first tick comes after one unit, then one every unit. With TimeUnit.SECONDS the
        // listener sees about 1000, 2000, 3000 ms; the single thread keeps ticks from overlapping.
        future = executor.scheduleAtFixedRate(() -> tick(), 1, period, unit);
        running = true;
    }

    public final void shutdown() {
        stopTask();

        if (executor != null && !executor.isShutdown()) executor.shutdown();
    }

    public final void stopTask() {
        // cancel(false) lets a tick that is already running finish.
        if (future != null && !future.isCancelled()) future.cancel(false);
        running = false;
    }

    public final void tick() {
        long millis = System.currentTimeMillis() - startTime;

        if (listener != null) listener.onTick(millis);
    }
}
