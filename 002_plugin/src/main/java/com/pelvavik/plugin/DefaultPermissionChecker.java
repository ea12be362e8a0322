/*
 * Permission check that passes the context, permission and package name straight to
 * PluginSdk.checkPermission.
 */
package com.pelvavik.plugin;

import android.content.Context;

public class DefaultPermissionChecker implements PermissionChecker {

    @Override
    public boolean check(Context context, String permission, String packageName) {
        return PluginSdk.checkPermission(context, permission, packageName);
    }
}
