/*
 * Counts down in one-second steps on the main looper. start only raises the two flags and posts
 * nothing. A TickRunnable posted to handler drives the count: each run writes its value to
 * remainingTime and posts the next tick a second later, until a value of zero or below ends it.
 * pause and release drop all queued ticks.
 */
package com.seldenix.ssp.ad.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：TickRunnable 每秒把剩余时间减一秒，减到 0 时通知 finishListener；pause 停止计时，保留剩余时间。
 */
public class TimedBase {
    private static final long TICK_MS = 1000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** 剩余时间（毫秒）。 */
    public long remainingTime;
    public boolean started;
    public boolean running;
    public TaskFinishListener finishListener;

    public TimedBase(long timeoutMillis) {
        this.remainingTime = timeoutMillis;
    }

    public interface TaskFinishListener {
        void onTaskFinished();
    }

    public void start() {
        started = true;
        running = true;
    }

    public void pause() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        pause();
        started = false;
        finishListener = null;
    }

    /** 以给定的剩余时间走一拍。 */
    public static final class TickRunnable implements Runnable {
        private final TimedBase timer;
        private final long remaining;

        public TickRunnable(TimedBase timer, long remaining) {
            this.timer = timer;
            this.remaining = remaining;
        }

        @Override
        public void run() {
            if (!timer.running) {
                return;
            }
            timer.remainingTime = remaining;
            // A start value that isn't a multiple of 1000 goes past zero: 2500 runs as 2500, 1500,
            // 500 and -500, so remainingTime is -500 when the listener fires.
            if (remaining > 0) {
                timer.handler.postDelayed(new TickRunnable(timer, remaining - TICK_MS), TICK_MS);
            } else {
                timer.running = false;
                if (timer.finishListener != null) {
                    timer.finishListener.onTaskFinished();
                }
            }
        }
    }
}
