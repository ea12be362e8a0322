package com.pelvavik.plugin;

import java.io.File;

/**
 * Uploads one crash file; an empty one is deleted.
 */
public class CrashFileUploadTask implements Runnable {
    public final DownloadManager2 manager;
    public final File file;

    public CrashFileUploadTask(DownloadManager2 manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        String content = CrashReporter.getInstance().readFile(file);
        if (content == null) {
            file.delete();
            return;
        }
        DownloadManager2.sendCrashReport(manager, content, file);
    }
}
