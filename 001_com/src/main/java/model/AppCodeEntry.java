/*
 * Immutable record of a launchable app's package name, scheme and reporting code; the fields are
 * public and also have getters, and none is checked, so any may be null.
 */
package model;

/**
 * 一个可唤起的应用：包名、唤起协议与上报用的应用编码。
 */
public final class AppCodeEntry {
    public final String packageName;
    public final String scheme;
    public final String appCode;

    public AppCodeEntry(String packageName, String scheme, String appCode) {
        this.packageName = packageName;
        this.scheme = scheme;
        this.appCode = appCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getScheme() {
        return scheme;
    }

    public String getAppCode() {
        return appCode;
    }
}
