package com.pelvavik.plugin;

import java.io.File;

/**
 * Starts app downloads and hears how they end.
 */
public abstract class BaseDownloadHandler {
    /**
     * Starts the job; a task gets the callback of its result. False when there is no job.
     */
    public boolean start(DownloadJob job, DownloadCallback callback) {
        if (job == null) {
            return false;
        }
        if (job instanceof DownloadTask) {
            ((DownloadTask) job).callback = callback;
        }
        job.start();
        return true;
    }

    public abstract void onFailed(DownloadJob job, int code, String message);

    public abstract void onCompleted(DownloadJob job, File file);
}
