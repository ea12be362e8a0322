/*
 * Removes a crash file after its upload succeeds, so the next start doesn't send it again.
 */
package com.pelvavik.plugin;

import java.io.File;

/**
 * Deletes a crash file once its upload was accepted.
 */
public class CrashUploadCallback implements ReportSender.Callback {
    public final CrashReportManager manager;
    public final File file;

    public CrashUploadCallback(CrashReportManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void onResult(int code) {
        // Only codes 200 to 299 count as accepted. Any other code keeps the file for a later
        // start.
        if (code >= 200 && code < 300 && file != null && file.exists()) {
            file.delete();
        }
    }
}
