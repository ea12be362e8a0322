package com.pelvavik.plugin;

/**
 * An ad's app download.
 */
public class AppDownloadAdapter {
    public DownloadAppInfo appInfo;
}
