/*
 * Static logging gate over android.util.Log. Each log method writes only when the global level
 * reaches its threshold in the LogLevel order, and it prefixes the calling class's short name. The
 * level starts at OFF, so nothing is written until setLevel raises it.
 */
package com.raldador.templatesdk.re.core;

import android.util.Log;

import app.log2.DebugLog;

/**
 * logger with log level support
 */
public abstract class Logger {

    /**
     * Declaration order matters: a message is written when level compares greater than or equal to
     * its own level; for example, level INFO lets ERROR and INFO through but not DEBUG.
     */
    public enum LogLevel {
        OFF,
        FATAL,
        ERROR,
        WARN,
        INFO,
        DEBUG,
        TRACE,
        ALL
    }

    public static LogLevel level = LogLevel.OFF;

    public static String shortClassName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public static void setLevel(LogLevel lvl) {
        level = lvl;
        if (level.compareTo(LogLevel.OFF) != 0) {
            DebugLog.enabled = true;
        }
    }
    public static void logError(final Object msg) {
        if (level.compareTo(LogLevel.ERROR) < 0) {
            return;
        }
        Object o = msg == null ? "<null>" : msg;
        // Stack frame 1 is the method that called logError, not Logger itself.
        String cls = new Throwable().getStackTrace()[1].getClassName();
        Log.e(TAG, shortClassName(cls) + ": " + o.toString());
    }

    public static void logInfo(final Object msg) {
        if (level.compareTo(LogLevel.INFO) < 0) {
            return;
        }
        Object o = msg == null ? "<null>" : msg;
        String cls = new Throwable().getStackTrace()[1].getClassName();
        Log.i(TAG, shortClassName(cls) + ": " + o.toString());
    }

    public static void logDebug(final Object msg) {
        if (level.compareTo(LogLevel.DEBUG) < 0) {
            return;
        }
        Object o = msg == null ? "<null>" : msg;
        String cls = new Throwable().getStackTrace()[1].getClassName();
        Log.d(TAG, shortClassName(cls) + ": " + o.toString());
    }

    private static final String TAG = "YTNativeEvolution";
}
