package com.pelvavik.plugin;

/**
 * Passes the start of a block's data to the task's own listener.
 */
public class FetchStartRunnable implements Runnable {
    public final DownloadRequest task;
    public final int blockIndex;
    public final long contentLength;

    public FetchStartRunnable(HandlerDownloadListener handlerDownloadListener, DownloadRequest task, int blockIndex, long contentLength) {
        this.task = task;
        this.blockIndex = blockIndex;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        this.task.listener.fetchStart(this.task, this.blockIndex, this.contentLength);
    }
}
