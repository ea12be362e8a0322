/*
 * Wraps each reported value as the "log" field of a JSON object and sends it through the crash
 * report manager. Any error while building or sending the report is dropped.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * Uploads the log of an earlier run as a crash report.
 */
public class CacheReportListener implements ReportListener {
    public final CrashReportManager manager;

    public CacheReportListener(CrashReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String value) {
        try {
            JSONObject log = new JSONObject();
            log.put("log", value);
            CrashReportManager.sendCrashReport(manager, log.toString(), null);
        } catch (Throwable ignored) {
        }
    }
}
