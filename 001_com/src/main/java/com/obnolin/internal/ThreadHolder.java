/*
 * Holds statics shared by this package: a Handler that posts to the main thread's Looper, and a
 * background executor that runs at most one task at a time.
 */
package com.obnolin.internal;

import android.os.Handler;
import android.os.Looper;

import anr.AnrThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadHolder {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Zero core threads with a 30 second keep-alive let the single worker exit when idle; the
     * unbounded queue makes extra tasks wait instead of being rejected.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0,
            1,
            30L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new AnrThreadFactory());

}
