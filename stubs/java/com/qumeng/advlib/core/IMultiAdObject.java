// Stand-in for the Qumeng ad SDK: one loaded ad and its material.
package com.qumeng.advlib.core;

import java.util.List;

public interface IMultiAdObject {
    interface AppInformation {
        String getAppVersion();

        String getDevelopers();

        String getPrivacyProtocolUrl();

        String getPermissionProtocolUrl();

        String getFunctionDescUrl();
    }

    String getAppName();

    String getDesc();

    String getAppLogoUrl();

    String getQMLogo();

    List<String> getImageUrls();

    int getMaterialType();

    int getInteractionType();

    int getECPM();

    AppInformation getAppInformation();

    void destroy();
}
