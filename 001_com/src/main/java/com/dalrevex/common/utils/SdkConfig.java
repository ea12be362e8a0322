/*
 * A process-wide singleton holds the SDK's app key, app version, debug flag and application
 * context. The id reported as mid is created lazily on first request.
 */
package com.dalrevex.common.utils;

import android.content.Context;

import java.util.UUID;

/**
 * SDK-wide settings set by UnionSdk.init.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private String appKey;
    private String appVersion;
    private Context context;
    private boolean debug;
    private String marsCid;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setContext(Context context) {
        // Only the application context is stored, so the reference lives with the process rather
        // than with an activity; null clears it.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * The id this installation reports as "mid", made once per process.
     */
    public synchronized String getMarsCid() {
        // Synchronized so that concurrent first calls share one UUID; each new process creates a
        // new one.
        if (marsCid == null) {
            marsCid = UUID.randomUUID().toString();
        }
        return marsCid;
    }
}
