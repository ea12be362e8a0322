/*
 * A single callback gives the init outcome and a message string.
 */
package com.seldenix.ssp.ad.api;

/**
 * SDK 初始化结果。
 */
public interface YTAdInitSdkListener {
    void onInitResult(boolean success, String message);
}
