package com.pelvavik.plugin;

import java.util.Map;

/**
 * Passes the start of a task's trial connection to the task's own listener.
 */
public class ConnectTrialStartRunnable implements Runnable {
    public final DownloadRequest task;
    public final Map headers;

    public ConnectTrialStartRunnable(HandlerDownloadListener handlerDownloadListener, DownloadRequest task, Map headers) {
        this.task = task;
        this.headers = headers;
    }

    @Override
    public void run() {
        this.task.listener.connectTrialStart(this.task, this.headers);
    }
}
