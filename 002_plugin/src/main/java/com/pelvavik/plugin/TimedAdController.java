/*
 * Drives timed ad requests for one slot, keeping a request count and last-request time that
 * persist in a record store across instances. start records a request and schedules handler
 * message 0 five minutes (300000 ms) later. requestAd clears pending messages and, when the
 * network is up, runs either a request task or a limit-reached task on the shared executor. The
 * limit is reached once the count hits 5, at which point stop resets the count and time both in
 * memory and in the store. stopped blocks further starts, and cancelled is set alongside it.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class TimedAdController {
    public int slot;
    public final RequestRecordStore store;
    public Context context;
    public final Handler handler = new TimerHandler(this, Looper.getMainLooper());
    public boolean cancelled = false;
    public boolean pendingRequest = false;
    public boolean stopped = false;
    public TimedRequestListener listener;
    public int count;
    public long lastTime;

    public TimedAdController(Context context, int slot, RequestConfig requestConfig, RequestRecordStore recordStore) {
        // The application context is kept instead of the given one, so the controller does not
        // hold a reference to an activity.
        this.context = context.getApplicationContext();
        this.slot = slot;
        this.store = recordStore;
        this.lastTime = this.store.getLastTime();
        this.count = this.store.getCount();
        // Negative stored values are clamped to 0 before use.
        if (this.count < 0) {
            this.count = 0;
        }
        if (this.lastTime < 0) {
            this.lastTime = 0;
        }
    }

    /**
     * Only the first call has any effect. It cancels every pending handler message and writes a
     * zero count and zero time to the store. Exceptions are swallowed.
     */
    public void stop() {
        try {
            if (!this.stopped) {
                this.stopped = true;
                this.cancelled = true;
                this.handler.removeCallbacksAndMessages(null);
                this.lastTime = 0;
                this.count = 0;
                this.store.setCount(0);
                this.store.setLastTime(this.lastTime);
            }
        } catch (Throwable th) {
        }
    }

    public void start() {
        if (!this.stopped) {
            // Each start counts as one request. The count rises by 1, any earlier timer is
            // replaced, and the new count and time are persisted.
            this.lastTime = System.currentTimeMillis();
            this.count++;
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessageDelayed(0, 300000);
            this.store.setLastTime(this.lastTime);
            this.store.setCount(this.count);
        }
    }

    public final void requestAd() {
        try {
            // Pending messages are cleared on every call, so only the retry scheduled below (when
            // offline) remains queued.
            this.handler.removeCallbacksAndMessages(null);
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                TimedRequestListener currentListener = this.listener;
                // With no listener set, nothing is requested and no retry is scheduled.
                if (currentListener != null) {
                    // after five requests the controller stops and reports the limit
                    if (this.count >= 5) {
                        // stop runs first, resetting the stored count to 0, but listener is not
                        // cleared, so the limit task still reaches it. For example, a count of 5
                        // stops the controller and reports the limit, while a count of 4 requests
                        // another ad.
                        stop();
                        TimedRequestListener limitListener = this.listener;
                        Executor executor = ThreadPools.getExecutor();
                        LimitReachedTask limitTask = new LimitReachedTask(limitListener);
                        // The executor is assumed to be a WrappedExecutor. If its delegate is
                        // null, the task is silently skipped.
                        WrappedExecutor wrappedExecutor = (WrappedExecutor) executor;
                        Executor delegate = wrappedExecutor.delegate;
                        if (delegate != null) {
                            delegate.execute(new WrappedTask(wrappedExecutor, limitTask));
                        }
                    } else {
                        Executor executor = ThreadPools.getExecutor();
                        RequestTask requestTask = new RequestTask(currentListener);
                        WrappedExecutor wrappedExecutor = (WrappedExecutor) executor;
                        Executor delegate = wrappedExecutor.delegate;
                        if (delegate != null) {
                            delegate.execute(new WrappedTask(wrappedExecutor, requestTask));
                        }
                    }
                }
            } else {
                // no network: try again in five minutes
                this.handler.sendEmptyMessageDelayed(0, 300000L);
            }
        } catch (Throwable th) {
        }
    }
}
