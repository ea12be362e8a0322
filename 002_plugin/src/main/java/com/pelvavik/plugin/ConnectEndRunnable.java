/*
 * Wraps one block's connect-end values in a Runnable. When it runs, wherever it was posted, it
 * calls connectEnd on the task's listener.
 */
package com.pelvavik.plugin;

import java.util.Map;

/**
 * Passes the end of a block's connection to the task's own listener.
 */
public class ConnectEndRunnable implements Runnable {
    public final DownloadRequest task;
    public final int blockIndex;
    public final int responseCode;
    public final Map headers;

    public ConnectEndRunnable(HandlerDownloadListener handlerDownloadListener, DownloadRequest task, int blockIndex, int responseCode, Map headers) {
        this.task = task;
        this.blockIndex = blockIndex;
        this.responseCode = responseCode;
        this.headers = headers;
    }

    @Override
    public void run() {
        // task.listener is read when the Runnable runs, not when it is built.
        this.task.listener.connectEnd(this.task, this.blockIndex, this.responseCode, this.headers);
    }
}
