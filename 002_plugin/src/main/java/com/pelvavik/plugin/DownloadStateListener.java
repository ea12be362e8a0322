package com.pelvavik.plugin;

import java.io.File;

/**
 * Hears the progress and end of an app download.
 */
public interface DownloadStateListener {
    void onProgress(long currentOffset, long totalLength);

    void onComplete(File file);

    void onError(int code, String message);
}
