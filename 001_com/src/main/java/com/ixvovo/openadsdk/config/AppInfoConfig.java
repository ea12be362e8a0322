/*
 * Supplies device values: brand and model are read from Build on each call, while oaid comes from
 * a stored field.
 */
package com.ixvovo.openadsdk.config;

import android.os.Build;

/**
 * Device values sent with requests.
 */
public class AppInfoConfig {

    /**
     * Starts as an empty string, not null.
     */
    private String oaid = "";

    public String getOaid() {
        return oaid;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }
}
