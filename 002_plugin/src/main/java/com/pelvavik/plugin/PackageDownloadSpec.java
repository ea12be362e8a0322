package com.pelvavik.plugin;

/**
 * The download of an app package: the package name and the extra info that goes with it.
 */
public class PackageDownloadSpec extends DownloadSpec {
    public String packageName;
    public String extraInfo;

    public static String getPackageName(PackageDownloadSpec spec) {
        return spec.packageName;
    }

    public static String getExtraInfo(PackageDownloadSpec spec) {
        return spec.extraInfo;
    }
}
