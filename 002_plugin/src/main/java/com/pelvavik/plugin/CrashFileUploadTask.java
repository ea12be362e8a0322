/*
 * Runs on the crash executor. It reads one crash file and sends its content.
 */
package com.pelvavik.plugin;

import java.io.File;

/**
 * Uploads one crash file; an empty one is deleted.
 */
public class CrashFileUploadTask implements Runnable {
    public final CrashReportManager manager;
    public final File file;

    public CrashFileUploadTask(CrashReportManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        String content = CrashReporter.getInstance().readFile(file);
        // With no content there is nothing to send, so the file is dropped instead of being
        // retried.
        if (content == null) {
            file.delete();
            return;
        }
        // The file goes along so the upload callback can delete it after a 2xx answer.
        CrashReportManager.sendCrashReport(manager, content, file);
    }
}
