/*
 * Writes SDK init and error messages to the log while the debug flag is on; each logging method
 * checks the flag and otherwise does nothing. The flag is volatile, so a change made on one thread
 * is seen by logging calls on other threads. onInitSuccess logs only the app id and does not use
 * its config argument.
 */
package com.seldenix.ssp.ad.core.internal;

import ad.alliance.util.AdLogger;
import app.ads.AllianceAdConfig;

/**
 * 接入调试信息：调试模式下把初始化、加载和展示的错误写到日志。
 */
public final class AuthOverlayState {
    private static final String TAG = "YTAdSDK";
    private static volatile boolean debug;

    private AuthOverlayState() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void onInitSuccess(String appId, AllianceAdConfig config) {
        if (debug) {
            AdLogger.info(TAG, "init success, appId: " + appId);
        }
    }

    public static void showError(String message) {
        if (debug) {
            AdLogger.errorWithTag(TAG, message);
        }
    }

    public static void reportLoadError(int code, String message) {
        if (debug) {
            AdLogger.errorWithTag(TAG, "load error " + code + ": " + message);
        }
    }

    public static void reportShowError(String requestId, String posId, int code, String message) {
        if (debug) {
            AdLogger.errorWithTag(TAG, "show error " + code + ": " + message + ", posId: " + posId + ", requestId: " + requestId);
        }
    }
}
