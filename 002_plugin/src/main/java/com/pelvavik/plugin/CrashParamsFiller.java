/*
 * Copies each key of a crash JSON into the request params and adds the app's package name.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Adds a crash report's values and the app's package to the params.
 */
public class CrashParamsFiller implements ParamsFiller {
    public final CrashReportManager manager;
    public final JSONObject crash;

    public CrashParamsFiller(CrashReportManager manager, JSONObject crash) {
        this.manager = manager;
        this.crash = crash;
    }

    @Override
    public void fill(ParamType type, JSONObject json) {
        // Any other param type leaves the params unchanged.
        if (type != ParamType.normal) {
            return;
        }
        Iterator<String> keys = crash.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            SdkUtils.putJson(json, key, crash.opt(key));
        }
        // context stays null when crash collection is disabled, so package is left out then.
        if (manager.context != null) {
            SdkUtils.putJson(json, "package", manager.context.getPackageName());
        }
    }
}
