/*
 * Task that, when run, reports the tracking URL of its ad record through
 * SeekOperationToken.report.
 */
package com.pelvavik.plugin;

public class ReportRunnable implements Runnable {
    public final AdRecord adData;

    public ReportRunnable(ReportScheduler scheduler, AdRecord record) {
        this.adData = record;
    }

    @Override
    public void run() {
        // The URL is read at run time, not at construction.
        SeekOperationToken.report(this.adData.getTracking().url);
    }
}
