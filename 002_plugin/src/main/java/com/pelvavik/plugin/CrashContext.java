package com.pelvavik.plugin;

import android.content.Context;

/**
 * What a crash report says about the run it happened in.
 */
public class CrashContext {
    public static SdkConfig config;
    public static Context context;
    public static String startTime;
}
