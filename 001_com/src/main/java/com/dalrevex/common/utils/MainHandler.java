/*
 * Posts runnables to run later on the main thread through one shared Handler.
 */
package com.dalrevex.common.utils;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
