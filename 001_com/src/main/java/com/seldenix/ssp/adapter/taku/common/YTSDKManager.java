/*
 * Starts the ad SDK and reports the outcome through a callback. If the flag is already set, init
 * answers at once. Otherwise it builds a config on a background executor, calls the SDK init with
 * InitSdkListener, then posts InitCallbackRunner to the main thread. The callback reads the flag
 * only when it runs, so it reports success only if the listener has set the flag by then.
 */
package com.seldenix.ssp.adapter.taku.common;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AllianceAdConfig;
import app.ads.AllianceAdSdk;

import util.StringUtils;
import task.executor.TaskExecutor;

public abstract class YTSDKManager {
    public final static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Read when init's background task builds the config, so debugMode, channelId and extraParam
     * must be set before init is called.
     */
    public static boolean debugMode = true;

    public static String userId = "";

    public static String channelId = "";

    public static String extraParam = "";

    public static String getAdapterName() {
        return "YouTui";
    }

    public static String getSdkVersion() {
        return AllianceAdSdk.getVersion();
    }

    public static AtomicBoolean getInitializedFlag() {
        return initialized;
    }

    public static void init(Context context, String initString, YtAdInitCallBack ytAdInitCallBack) {
        // Only an earlier success short-circuits here. After a failure the flag stays false, and
        // each call starts the SDK init again.
        if (initialized.get()) {
            if (ytAdInitCallBack != null) {
                Log.i("YTAdapter", "----优推，inits = " + initString + "----");
                ytAdInitCallBack.onResult(initialized.get());
            }
            return;
        }

        TaskExecutor.execute(() -> {
            AllianceAdConfig adConfig = new AllianceAdConfig.Builder()
                    .withEnabled(debugMode)
                    .withTitle(StringUtils.isNotEmpty(channelId) ? channelId : "")
                    .withDescription(StringUtils.isNotEmpty(extraParam) ? extraParam : "")
                    .getConfig();

            Log.i("YTAdapter", "----优推初始化，app_id = " + initString + "----");
            // 初始化
            AllianceAdSdk.init(initString, context, adConfig, new InitSdkListener());
            if (ytAdInitCallBack != null) {
                TaskExecutor.postToMain(new InitCallbackRunner(ytAdInitCallBack));
            }
        });
    }

    public interface YtAdInitCallBack {
        void onResult(boolean isSuccess);
    }
}
