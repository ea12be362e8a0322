/*
 * Sends SDK statistics: load and render times, load failures and token timings. Each public method
 * puts its values in a new map and calls sendReport. sendReport wraps the tag, slot and ad in an
 * AdReportRequest, builds it from a RequestInfo holding the slot and params, and sends it through
 * InsightProxy's network proxy. The one instance is created when the class loads.
 */
package com.ixvovo.openadsdk.report;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.net.AdNetCallback;
import com.ixvovo.openadsdk.net.AdNetRequest;
import com.ixvovo.openadsdk.net.AdNetResponse;
import com.ixvovo.openadsdk.net.request.RequestInfo;
import com.ixvovo.openadsdk.proxy.InsightProxy;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {

    private ReportManager() {

    }

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportLoadTime(long loadTime, AdSlot slot, INativeAd nativeAd) {
        LogUtil.debug("ReportManager", "reportLoadTime ... loadTime = " + loadTime);
        Map<String, Object> params = new HashMap<>();
        // The time is stored as a boxed Long, while reportLoadAdFailed stores isError as the
        // string "true" or "false".
        params.put("cost_time", loadTime);

        sendReport("loadTime", params, slot, nativeAd);
    }

    public void reportRenderTime(long renderTime, AdSlot slot, INativeAd nativeAd) {
        LogUtil.debug("ReportManager", "reportRenderTime ... renderTime = " + renderTime);
        Map<String, Object> params = new HashMap<>();
        params.put("cost_time", renderTime);

        sendReport("renderTime", params, slot, nativeAd);
    }

    public void reportLoadAdFailed(boolean isError, String errorMsg, AdSlot slot, INativeAd nativeAd) {
        LogUtil.debug("ReportManager", "reportLoadAdFailed ... isError = " + isError + " , errorMsg = " + errorMsg);

        Map<String, Object> params = new HashMap<>();
        params.put("isError", isError + "");
        params.put("errorMsg", errorMsg);

        sendReport("load_ad_failed", params, slot, nativeAd);
    }

    /**
     * Token generation and parsing times use the same "loadTime" tag as reportLoadTime, so the
     * receiver tells them apart only by the parameter key.
     */
    public void reportTokenGenerationTime(long tokenTime, AdSlot slot, INativeAd nativeAd) {
        Map<String, Object> params = new HashMap<>();
        params.put("token_generation_cost_time", tokenTime);
        sendReport("loadTime", params, slot, nativeAd);
    }

    public void reportTokenParsingTime(long tokenTime, AdSlot slot, INativeAd nativeAd) {
        Map<String, Object> params = new HashMap<>();
        params.put("token_parsing_cost_time", tokenTime);
        sendReport("loadTime", params, slot, nativeAd);
    }

    private void sendReport(String tag, Map<String, Object> params, AdSlot slot, INativeAd nativeAd) {
        AdNetRequest adRequest;
        AdReportRequest reportRequest = new AdReportRequest(tag, nativeAd, slot);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setSlot(slot);
        requestInfo.setParams(params);
        adRequest = reportRequest.buildRequest(requestInfo);
        // Both callbacks only log, so a failed report is neither retried nor passed to the caller.
        AdNetCallback adNetCallback = new AdNetCallback() {
            @Override
            public void onSuccess(AdNetResponse response) {
                LogUtil.debug("ReportManager", "reportParams onSuccess ...");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                LogUtil.error("ReportManager", "reportParams onFailed ... errorCode : " + errorCode + " , msg : " + message);
            }
        };
        InsightProxy.getInstance().getNetworkProxy().request(adRequest, adNetCallback);
    }

}
