/*
 * Read-only holder of the app details shown for a download ad: age, description, name, version,
 * developer, icp, permissions and their URL, and privacy. Every field is a String with a getter
 * and no setter.
 */
package com.my.adpoymer.edimob.model.edimob;

/**
 * App information of a download ad (name, version, developer, privacy, permissions).
 */
public class AppObject {
    private String age;
    private String appdesc;
    private String appname;
    private String appv;
    private String developer;
    private String icp;
    private String permission;
    private String permissionUrl;
    private String privacy;

    public String getAge() {
        return age;
    }

    public String getAppdesc() {
        return appdesc;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppv() {
        return appv;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getIcp() {
        return icp;
    }

    public String getPermission() {
        return permission;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getPrivacy() {
        return privacy;
    }
}
