package com.pelvavik.plugin;

/**
 * The crash reporter's config for the download manager that set it up.
 */
public class CrashHandlerCallback extends SdkConfig {
    public final CrashReportManager manager;

    public CrashHandlerCallback(CrashReportManager manager) {
        this.manager = manager;
    }
}
