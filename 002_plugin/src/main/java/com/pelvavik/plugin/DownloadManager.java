package com.pelvavik.plugin;

/**
 * Makes the app download tasks of ads and keeps the started ones.
 */
public class DownloadManager {
    public final TaskCache taskCache = new TaskCache();

    /**
     * A package download of the url; the app name goes with it as its extra info.
     */
    public DownloadTask createTask(String url, String packageName, String appName) {
        PackageDownloadSpec spec = new PackageDownloadSpec();
        spec.url = url;
        spec.packageName = packageName;
        spec.extraInfo = appName;
        return new PackageDownloadTask(spec);
    }
}
