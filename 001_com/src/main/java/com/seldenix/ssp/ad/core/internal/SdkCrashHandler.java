/*
 * Replaces the process default uncaught-exception handler with itself and keeps the one it
 * replaced. On a crash it stores the stack trace text in KeyValueCache under yt.ad.sdk.crash, but
 * only when a frame in the exception or its cause chain comes from the com.seldenix.ssp.ad
 * package. It then passes the crash on to the saved handler.
 */
package com.seldenix.ssp.ad.core.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import ad.alliance.util.AdLogger;
import storage.KeyValueCache;

public class SdkCrashHandler implements Thread.UncaughtExceptionHandler {

    public static final SdkCrashHandler INSTANCE = new SdkCrashHandler();

    public Thread.UncaughtExceptionHandler defaultHandler;

    public SdkCrashHandler() {
    }

    public static SdkCrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Relies on install having run first, because the crash is forwarded to the handler that
     * install saved.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // SDK 闪退时记录堆栈
        reportIfSdkCrash(t, e);

        // 交给原先的 handler 继续处理
        defaultHandler.uncaughtException(t, e);
    }

    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final void reportIfSdkCrash(Thread t, Throwable e) {
        String msg = null;
        try {
            if (!isSdkCrash(e)) {
                AdLogger.info("SDKCrashHandler", "非 SDK 闪退跳过");
                return;
            }
            msg = stackTraceToString(e);

        } catch (IOException ignored) {
        }
        // A failed conversion leaves msg null, and that null is what is stored.
        KeyValueCache.getInstance().store.put("yt.ad.sdk.crash", msg);
    }

    // 沿异常链查找是否有 SDK 包内的栈帧
    public final boolean isSdkCrash(Throwable e) {
        Throwable throwable = e;

        while (throwable != null) {
            StackTraceElement[] elements = throwable.getStackTrace();
            if (elements != null) {
                for (StackTraceElement elem : elements) {
                    AdLogger.info("SDKCrashHandler", elem.getClassName());
                    if (elem.getClassName().startsWith("com.seldenix.ssp.ad")) {
                        AdLogger.info("SDKCrashHandler", "包含");
                        return true;
                    }
                }
            }

            Throwable nextThrowable = throwable.getCause();
            // The walk stops at the end of the chain or where an exception names itself as its
            // cause. For example, an outer exception with only android frames, whose cause has a
            // frame in com.seldenix.ssp.ad.core, returns true on the second pass.
            if (nextThrowable == null || nextThrowable == throwable) {
                break;
            } else {
                throwable = nextThrowable;
            }
        }

        return false;
    }

    public static String stackTraceToString(Throwable aThrowable) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStreamWriter osw = new OutputStreamWriter(bos, StandardCharsets.UTF_8);
        // Autoflush pushes each printed line through to bos, so the bytes read below hold the full
        // trace.
        PrintWriter pw = new PrintWriter(osw, true);
        aThrowable.printStackTrace(pw);
        String result = new String(bos.toByteArray(), StandardCharsets.UTF_8);
        pw.close();
        osw.close();
        bos.close();
        return result;
    }
}
