package com.pelvavik.plugin;

import java.util.Map;

/**
 * What the download prompt shows about the app an ad installs.
 */
public interface AppInfoProvider {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    String getDescriptionUrl();

    String getPermissionsUrl();

    String getPermissionsInfo();

    String getIcpNumber();

    long getAppPackageSize();

    Map getPermissionsMap();
}
