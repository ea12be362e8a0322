/*
 * Names each crash upload thread "crash-upload".
 */
package com.pelvavik.plugin;

import java.util.concurrent.ThreadFactory;

/**
 * Names the crash upload threads.
 */
public class CrashThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "crash-upload");
    }
}
