package com.pelvavik.plugin;

/**
 * Tells the task's own listener that the download starts from the beginning, and why.
 */
public class DownloadFromBeginningRunnable implements Runnable {
    public final DownloadRequest task;
    public final DownloadInfo info;
    public final DirtyCause cause;

    public DownloadFromBeginningRunnable(HandlerDownloadListener handlerDownloadListener, DownloadRequest task, DownloadInfo info, DirtyCause cause) {
        this.task = task;
        this.info = info;
        this.cause = cause;
    }

    @Override
    public void run() {
        this.task.listener.downloadFromBeginning(this.task, this.info, this.cause);
    }
}
