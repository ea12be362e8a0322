package com.pelvavik.plugin;

/**
 * What an app download fetches, and the path to save it under; an empty path takes the name from
 * the url.
 */
public class DownloadSpec {
    public String url;
    public String savePath;
}
