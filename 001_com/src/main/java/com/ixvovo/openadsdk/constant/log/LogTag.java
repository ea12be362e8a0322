package com.ixvovo.openadsdk.constant.log;

/**
 * Log tag of the SDK.
 */
public class LogTag {
    public static final String TAG = "InsightSDK";
}
