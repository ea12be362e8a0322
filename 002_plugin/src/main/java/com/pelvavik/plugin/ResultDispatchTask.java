/*
 * Runnable that hands a finished download task and its response result to a callback. A null
 * callback makes it do nothing.
 */
package com.pelvavik.plugin;

public class ResultDispatchTask implements Runnable {
    public final DownloadCallback callback;
    public final DownloadTask request;

    public ResultDispatchTask(DownloadCallback downloadCallback, DownloadTask downloadTask) {
        callback = downloadCallback;
        request = downloadTask;
    }

    @Override
    public void run() {
        DownloadCallback downloadCallback = callback;
        if (downloadCallback != null) {
            // The task's response must be present, because its result is read as soon as a
            // callback exists.
            downloadCallback.onComplete(request, request.getResponse().getResult());
        }
    }
}
