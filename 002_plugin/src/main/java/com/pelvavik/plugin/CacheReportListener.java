package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * Uploads the log of an earlier run as a crash report.
 */
public class CacheReportListener implements ReportListener {
    public final DownloadManager2 manager;

    public CacheReportListener(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String value) {
        try {
            JSONObject log = new JSONObject();
            log.put("log", value);
            DownloadManager2.sendCrashReport(manager, log.toString(), null);
        } catch (Throwable ignored) {
        }
    }
}
