package com.pelvavik.plugin;

import java.util.Map;

/**
 * Passes the end of a task's trial connection to the task's own listener.
 */
public class ConnectTrialEndRunnable implements Runnable {
    public final DownloadRequest task;
    public final int responseCode;
    public final Map headers;

    public ConnectTrialEndRunnable(HandlerDownloadListener handlerDownloadListener, DownloadRequest task, int responseCode, Map headers) {
        this.task = task;
        this.responseCode = responseCode;
        this.headers = headers;
    }

    @Override
    public void run() {
        this.task.listener.connectTrialEnd(this.task, this.responseCode, this.headers);
    }
}
