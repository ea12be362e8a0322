package com.pelvavik.plugin;

import java.util.Map;

/**
 * Passes the start of a block's connection to the task's own listener.
 */
public class ConnectStartRunnable implements Runnable {
    public final DownloadRequest task;
    public final int blockIndex;
    public final Map headers;

    public ConnectStartRunnable(HandlerDownloadListener handlerDownloadListener, DownloadRequest task, int blockIndex, Map headers) {
        this.task = task;
        this.blockIndex = blockIndex;
        this.headers = headers;
    }

    @Override
    public void run() {
        this.task.listener.connectStart(this.task, this.blockIndex, this.headers);
    }
}
