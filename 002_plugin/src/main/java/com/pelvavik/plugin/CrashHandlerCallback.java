package com.pelvavik.plugin;

/**
 * The crash reporter's config for the download manager that set it up.
 */
public class CrashHandlerCallback extends SdkConfig {
    public final DownloadManager2 manager;

    public CrashHandlerCallback(DownloadManager2 manager) {
        this.manager = manager;
    }
}
