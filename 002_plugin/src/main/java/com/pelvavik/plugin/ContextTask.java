package com.pelvavik.plugin;

import android.content.Context;

/**
 * Runs after an app download ended: drops the ended downloads from the started ones, so that the
 * next click makes a new task.
 */
public class ContextTask implements Runnable {
    public final Context context;

    public ContextTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DownloadManagerHolder.INSTANCE.taskCache.removeEnded();
    }
}
