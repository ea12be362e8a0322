/*
 * Holds one cached thread pool for background work; it creates threads as tasks arrive, reuses
 * idle ones and sets no upper limit on the count.
 */
package io.openim.android.ouicore.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The IM modules' background threads. */
public final class MThreadTool {
    public static final ExecutorService executorService = Executors.newCachedThreadPool();

    private MThreadTool() {
    }
}
