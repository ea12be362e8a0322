package com.pelvavik.plugin;

/**
 * The one app download manager.
 */
public class DownloadManagerHolder {
    public static final DownloadManager INSTANCE = new DownloadManager();
}
