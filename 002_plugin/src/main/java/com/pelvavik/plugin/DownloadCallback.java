package com.pelvavik.plugin;

import java.io.File;

/**
 * Gets the file of a finished app download.
 */
public interface DownloadCallback {
    void onComplete(DownloadTask task, File result);
}
