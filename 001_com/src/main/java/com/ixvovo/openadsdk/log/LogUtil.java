/*
 * Logging helper that writes every message under the fixed Android log tag InsightSDK, with the
 * caller's tag in brackets at the start of the text. One switch gates all output. It is read once
 * from the system property debug.insight.log.enable, and only the value "1" turns logging on. The
 * tag and level passed to isLogEnabled are ignored. printLog splits long messages into chunks, and
 * getStackTrace turns throwables into text that is appended to messages.
 */
package com.ixvovo.openadsdk.log;

import android.text.TextUtils;
import android.util.Log;

import com.ixvovo.openadsdk.util.AdUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 功能：提供一个简易的Log工具类。
 */
public class LogUtil {
    /**
     * Null means the property has not been read yet. Once set, it is never refreshed, so changing
     * the property later has no effect while the process lives.
     */
    private static String logSwitch;

    /**
     * Prints the stack trace into a StringWriter and returns the text. A null throwable returns a
     * fixed notice saying it was null instead of throwing.
     */
    public static String getStackTrace(Throwable throwable) {
        if (null != throwable) {
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result, true);
            throwable.printStackTrace(printWriter);
            return result.toString();
        } else {
            return "本次throwable为null";
        }
    }

    /**
     * Appends the messages after "[tag] " with no separator and skips null or empty ones. For
     * example, buildMessage("A", "x", null, "y") gives "[A] xy".
     */
    private static String buildMessage(String tag, String... msgs) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(tag).append("] ");
        for (String msg : msgs) {
            if (!TextUtils.isEmpty(msg)) {
                sb.append(msg);
            }
        }
        return sb.toString();
    }

    public static void info(String tag, String message) {
        if (isLogEnabled(tag, "i")) {
            // The message is concatenated directly here, so a null message prints as "null", while
            // the varargs forms skip it.
            printLog("InsightSDK", "[" + tag + "] " + message, "i");
        }
    }

    public static void logException(Exception exception) {
        // Uses an empty tag, so the output starts with "[] ".
        logException("", exception);
    }

    public static void error(String tag, String message) {
        // Delegates to the String overload, whose third argument never appears in the output.
        error(tag, message, "");
    }

    public static void warn(String tag, String... msgs) {
        if (isLogEnabled(tag, "w")) {
            printLog("InsightSDK", buildMessage(tag, msgs), "w");
        }
    }

    public static void logException(String tag, Exception exception) {
        logException(tag, exception, "");
    }

    /**
     * segmentSize is 2001 minus the tag length. For "InsightSDK" (10 characters) that is 1991, so
     * a 5000-character message is written as 1991, 1991 and 1018 characters. A level other than i,
     * e, v, w or d prints nothing.
     */
    public static void printLog(String tag, String msg, String level) {
        int segmentSize = 2001 - tag.length();
        if (msg.length() > segmentSize) { // 超过日志一行的极限，就分批打印
            switch (level) {
                case "i":
                    // Takes the first segmentSize characters off the front until the rest fits.
                    // The rest, which can be exactly segmentSize long, is printed after the loop.
                    while (msg.length() > segmentSize) {

                        String logContent = msg.substring(0, segmentSize);
                        msg = msg.substring(segmentSize);
                        Log.i(tag, logContent);

                    }
                    Log.i(tag, msg);
                    break;
                case "e":
                    while (msg.length() > segmentSize) {

                        String logContent = msg.substring(0, segmentSize);
                        msg = msg.substring(segmentSize);

                        Log.e(tag, logContent);
                    }
                    Log.e(tag, msg);
                    break;
                case "v":
                    while (msg.length() > segmentSize) {

                        String logContent = msg.substring(0, segmentSize);
                        msg = msg.substring(segmentSize);

                        Log.v(tag, logContent);
                    }
                    Log.v(tag, msg);
                    break;
                case "w":
                    while (msg.length() > segmentSize) {

                        String logContent = msg.substring(0, segmentSize);
                        msg = msg.substring(segmentSize);

                        Log.w(tag, logContent);
                    }
                    Log.w(tag, msg);
                    break;
                case "d":
                    while (msg.length() > segmentSize) {

                        String logContent = msg.substring(0, segmentSize);
                        msg = msg.substring(segmentSize);

                        Log.d(tag, logContent);
                    }
                    Log.d(tag, msg);
                    break;
            }
        } else {
            switch (level) {
                case "i":
                    Log.i(tag, msg);
                    break;
                case "e":
                    Log.e(tag, msg);
                    break;
                case "v":
                    Log.v(tag, msg);
                    break;
                case "w":
                    Log.w(tag, msg);
                    break;
                case "d":
                    Log.d(tag, msg);
                    break;
            }
        }
    }

    public static void logException(String tag, Exception exception, String message) {
        if (isLogEnabled(tag, "e")) {
            printLog("InsightSDK", buildMessage(tag, message, getStackTrace(exception)), "e");
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        // The trace text is joined right after the message with no separator.
        message += getStackTrace(throwable);

        if (isLogEnabled(tag, "e")) {
            printLog("InsightSDK", "[" + tag + "] " + message, "e");
        }
    }

    public static void debug(String tag, String message) {
        if (isLogEnabled(tag, "d")) {
            printLog("InsightSDK", "[" + tag + "] " + message, "d");
        }
    }

    /**
     * The third parameter is accepted but never written.
     */
    public static void error(String tag, String message, String throwable) {
        if (isLogEnabled(tag, "e")) {
            printLog("InsightSDK", "[" + tag + "] " + message, "e");
        }
    }

    public static void debug(String tag, String message, Throwable throwable) {
        message += getStackTrace(throwable);

        if (isLogEnabled(tag, "d")) {
            printLog("InsightSDK", "[" + tag + "] " + message, "d");
        }
    }

    public static void debug(String tag, String... msgs) {
        if (isLogEnabled(tag, "d")) {
            printLog("InsightSDK", buildMessage(tag, msgs), "d");
        }
    }

    /**
     * Returns true only when the property value is exactly "1". If the property is absent, AdUtils
     * is given "0" as the fallback.
     */
    private static boolean isDebugEnabled() {
        if (logSwitch == null) {
            logSwitch = AdUtils.getSystemProperty("debug.insight.log.enable", "0");
        }
        return "1".equals(logSwitch);
    }

    public static boolean isLogEnabled(String tag, String level) {
        return isDebugEnabled();
    }
}
