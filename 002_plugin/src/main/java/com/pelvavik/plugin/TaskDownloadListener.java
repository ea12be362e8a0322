package com.pelvavik.plugin;

/**
 * Follows the engine download of an app download task and reports its progress and end for the
 * task.
 */
public class TaskDownloadListener extends ProgressDownloadListener {
    public final DownloadTask task;

    public TaskDownloadListener(DownloadTask task) {
        super(new DownloadProgressAssist());
        this.task = task;
    }
}
