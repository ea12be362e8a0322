package com.pelvavik.plugin;

/**
 * A download that can be started.
 */
public interface DownloadJob {
    void start();
}
