/*
 * Relays the system package-added broadcast as an app-defined "SA_TARGET_YT_PACKAGE_ADDED"
 * broadcast, so other receivers can react to a completed install.
 */
package com.seldenix.ssp.ad.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.alliance.util.AdLogger;

public final class AppInstallReceiver extends BroadcastReceiver {
    @Override 
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without a package data URI is ignored, and so is any action other than
        // package added.
        if (intent.getData() != null) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                AdLogger.debug("AppInstallReceiver", "发送覆盖安装完成广播");
                context.sendBroadcast(new Intent("SA_TARGET_YT_PACKAGE_ADDED"));
            }
        }
    }
}
