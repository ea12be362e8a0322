/*
 * One shared instance wraps a Handler bound to the main Looper; post always queues the task for
 * later on the main thread, even when it is called from that thread.
 */
package com.raldador.templatesdk.ad.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务投递到主线程执行。
 */
public final class MainThreadPoster {
    private static final MainThreadPoster INSTANCE = new MainThreadPoster();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadPoster getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
