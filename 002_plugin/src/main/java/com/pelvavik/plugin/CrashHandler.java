package com.pelvavik.plugin;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports uncaught exceptions to the crash callback.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static volatile CrashHandler instance;

    public StringCallback callback;
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Hands the stack trace to the callback, then lets the previous handler run.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            if (callback != null) {
                callback.onResult(writer.toString());
            }
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
