/*
 * BaseHolder variant that also carries a SettingsModel.
 */
package com.pelvavik.plugin;

public class BaseConfigHolder extends BaseHolder {
    public SettingsModel settings;
}
