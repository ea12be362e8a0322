/*
 * Static helpers that post runnables either to the main looper or to one background HandlerThread,
 * both set up when the class loads. Each alias method routes to one of these two targets. Work
 * posted to the worker runs one task at a time, in posting order.
 */
package task.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import task.TaskDelegate;

public abstract class TaskExecutor {
    public static Handler mainHandler;
    public static Handler workerHandler;
    public static HandlerThread workerThread;
    public static int maxThreads;
    public static TaskDelegate delegate;

    static {
        maxThreads = 1;
        mainHandler = new Handler(Looper.getMainLooper());
        workerThread = new HandlerThread("single-task-thread");
        // Clamped to between 1 and 6: with 8 cores, 7 is capped to 6, and with 1 core, 0 is raised
        // to 1.
        maxThreads = Runtime.getRuntime().availableProcessors() - 1;
        if (maxThreads < 1) {
            maxThreads = 1;
        }
        if (maxThreads > 6) {
            maxThreads = 6;
        }
        // HandlerThread.getLooper returns null for a thread that has not started, so start must
        // come before the handler is built.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        delegate = new DefaultTaskDelegate();
    }

    public static class DefaultTaskDelegate extends TaskDelegate {

    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Runs on the single worker thread. */
    public static void execute(Runnable runnable) {
        workerHandler.post(runnable);
    }

    public static void submit(Runnable runnable) {
        execute(runnable);
    }

    public static void runTask(Runnable runnable) {
        execute(runnable);
    }

    /** Runs on the main thread. */
    public static void post(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void postTask(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void postToMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void executeOnMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
