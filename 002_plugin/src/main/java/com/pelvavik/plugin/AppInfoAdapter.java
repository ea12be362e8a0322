/*
 * Exposes a download adapter's app metadata through AppInfoProvider by mapping each getter to a
 * field of appInfo. For example, the brand name is returned as the app name and the publisher as
 * the developer name.
 */
package com.pelvavik.plugin;

import java.util.Map;

public class AppInfoAdapter implements AppInfoProvider {
    public final AppDownloadAdapter appInfoSource;

    public AppInfoAdapter(AppDownloadAdapter appInfoSource) {
        this.appInfoSource = appInfoSource;
    }

    @Override
    public String getAppName() {
        return appInfoSource.appInfo.getBrandName();
    }

    @Override
    public String getAppVersion() {
        return appInfoSource.appInfo.getAppVersion();
    }

    @Override
    public String getDeveloperName() {
        return appInfoSource.appInfo.getPublisher();
    }

    @Override
    public String getPrivacyUrl() {
        return appInfoSource.appInfo.getAppPrivacyLink();
    }

    @Override
    public String getDescriptionUrl() {
        return appInfoSource.appInfo.getAppFunctionLink();
    }

    @Override
    public String getPermissionsUrl() {
        return appInfoSource.appInfo.getAppPermissionLink();
    }

    /**
     * Permission info, the ICP number and the permissions map have no source in appInfo, so all
     * three return null.
     */
    @Override
    public String getPermissionsInfo() {
        return null;
    }

    @Override
    public String getIcpNumber() {
        return null;
    }

    @Override
    public long getAppPackageSize() {
        return appInfoSource.appInfo.getAppSize();
    }

    @Override
    public Map getPermissionsMap() {
        return null;
    }
}
