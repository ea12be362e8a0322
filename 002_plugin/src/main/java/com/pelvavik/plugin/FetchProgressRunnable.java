/*
 * Captures one progress event so it can be run later on the task's own listener; the handler
 * listener passed in is not stored.
 */
package com.pelvavik.plugin;

/**
 * Passes the bytes a block received to the task's own listener.
 */
public class FetchProgressRunnable implements Runnable {
    public final DownloadRequest task;
    public final int blockIndex;
    public final long increaseBytes;

    public FetchProgressRunnable(HandlerDownloadListener handlerDownloadListener, DownloadRequest task, int blockIndex, long increaseBytes) {
        this.task = task;
        this.blockIndex = blockIndex;
        this.increaseBytes = increaseBytes;
    }

    @Override
    public void run() {
        // task.listener is read when run executes, not when the runnable is built.
        this.task.listener.fetchProgress(this.task, this.blockIndex, this.increaseBytes);
    }
}
