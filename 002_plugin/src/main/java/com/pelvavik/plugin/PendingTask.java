package com.pelvavik.plugin;

/**
 * A download that has an id but no stored state yet.
 */
public interface PendingTask {
    int getId();

    boolean matches(DownloadRequest request);
}
