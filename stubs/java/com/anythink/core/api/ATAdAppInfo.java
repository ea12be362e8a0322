// Stand-in for the TopOn (Taku) mediation SDK: app-download details of a native ad.
package com.anythink.core.api;

public abstract class ATAdAppInfo {
    public abstract String getAppName();

    public abstract String getAppPackageName();

    public abstract String getAppPermissonUrl();

    public abstract String getAppPrivacyUrl();

    public abstract String getAppVersion();

    public abstract String getPublisher();

    public abstract long getAppSize();

    public abstract String getDownloadCount();
}
