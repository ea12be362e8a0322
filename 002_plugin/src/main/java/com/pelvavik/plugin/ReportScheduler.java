package com.pelvavik.plugin;

/**
 * Schedules ReportRunnable tasks.
 */
public class ReportScheduler {
}
