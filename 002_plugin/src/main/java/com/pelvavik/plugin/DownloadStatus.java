package com.pelvavik.plugin;

/**
 * Whether an app download is running.
 */
public enum DownloadStatus {
    IDLE,
    RUNNING
}
