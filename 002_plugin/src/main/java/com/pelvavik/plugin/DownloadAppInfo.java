/*
 * Holds the ad server's description of the app an ad downloads in public fields, each read back by
 * a plain getter; nothing here checks or derives a value.
 */
package com.pelvavik.plugin;

/**
 * The app an ad downloads, as the ad server describes it.
 */
public class DownloadAppInfo {
    public String brandName;
    public String appVersion;
    public String publisher;
    public String appPrivacyLink;
    public String appFunctionLink;
    public String appPermissionLink;
    /**
     * Size of the app as the server gives it; this code fixes no unit for it.
     */
    public long appSize;

    public String getBrandName() {
        return brandName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getAppPrivacyLink() {
        return appPrivacyLink;
    }

    public String getAppFunctionLink() {
        return appFunctionLink;
    }

    public String getAppPermissionLink() {
        return appPermissionLink;
    }

    public long getAppSize() {
        return appSize;
    }
}
