/*
 * Builds named threads and attaches one shared handler to each, turning any uncaught crash on them
 * into a log entry. The handler converts the stack trace to text with
 * SdkCrashHandler.stackTraceToString and pushes it to LogReporter under the thread-crash stage,
 * with no package check.
 */
package com.seldenix.ssp.ad.core.internal;

import app.log.LogReporter;
import app.log.SdkLogEntry;

import com.seldenix.ssp.ad.core.log.SDKLogStage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public static final Thread.UncaughtExceptionHandler loggingHandler = new ThreadCrashLogger();

    public final ThreadGroup threadGroup;
    public final AtomicInteger threadNumber = new AtomicInteger(0);

    public final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
        this.threadGroup = Thread.currentThread().getThreadGroup();
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 0, so the worker prefix yields yt-pool-thread-0, yt-pool-thread-1
        // and so on.
        Thread t = new Thread(threadGroup, r,
                namePrefix + "-" + threadNumber.getAndIncrement());
        t.setUncaughtExceptionHandler(loggingHandler);
        return t;
    }

    public static class ThreadCrashLogger implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // If the trace cannot be converted, msg stays null and the logged message ends in
            // null.
            String msg = null;
            try {
                msg = SdkCrashHandler.stackTraceToString(e);

            } catch (IOException ignored) {
            }

            String message = "thread: " + t + ", " + msg;
            Map<String, String> info = new HashMap<String, String>();
            info.put("sdkecode", "ThreadFactory");
            info.put("errmsg", message);
            SdkLogEntry entry = new SdkLogEntry(SDKLogStage.YTAdSDKThreadCrashErrorStage, null, null, null, info);
            LogReporter.getInstance().push(entry);
        }
    }
}
