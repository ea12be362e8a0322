package com.pelvavik.plugin;

/**
 * The progress of one download as a listener follows it.
 */
public interface ProgressModel {
    int getId();

    void onInfoLoaded(DownloadInfo info);
}
