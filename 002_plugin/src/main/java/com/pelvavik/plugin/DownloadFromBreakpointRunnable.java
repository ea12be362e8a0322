package com.pelvavik.plugin;

/**
 * Tells the task's own listener that the download resumes from its stored blocks.
 */
public class DownloadFromBreakpointRunnable implements Runnable {
    public final DownloadRequest task;
    public final DownloadInfo info;

    public DownloadFromBreakpointRunnable(HandlerDownloadListener handlerDownloadListener, DownloadRequest task, DownloadInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        this.task.listener.downloadFromBreakpoint(this.task, this.info);
    }
}
