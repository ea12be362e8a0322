/*
 * Reports whether a checked app is installed.
 */
package com.dalrevex.sdk.callback;

public interface CheckInstallCallback {
    void isInstalled(boolean installed);
}
