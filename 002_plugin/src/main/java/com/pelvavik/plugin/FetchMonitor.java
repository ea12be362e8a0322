package com.pelvavik.plugin;

/**
 * Watches the reads of downloads.
 */
public interface FetchMonitor {
    void onFetch(DownloadRequest task);
}
