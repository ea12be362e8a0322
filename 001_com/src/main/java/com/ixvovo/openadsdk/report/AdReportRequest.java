/*
 * Builds metric report requests: a JSON body with the tag, the slot id, the ad's req_id extra and
 * the caller's params, POSTed to the server's /report path. A missing slot or ad is sent as an
 * empty string instead of leaving the field out.
 */
package com.ixvovo.openadsdk.report;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.json.JsonObject;
import com.ixvovo.openadsdk.net.AdNetRequest;
import com.ixvovo.openadsdk.net.request.RequestInfo;
import com.ixvovo.openadsdk.proxy.InsightProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Metric report: POST {server}/report with the tag, slot, request id of the ad and the values.
 */
public class AdReportRequest {
    private final String tag;
    private final INativeAd nativeAd;
    private final AdSlot slot;

    public AdReportRequest(String tag, INativeAd nativeAd, AdSlot slot) {
        this.tag = tag;
        this.nativeAd = nativeAd;
        this.slot = slot;
    }

    public AdNetRequest buildRequest(RequestInfo requestInfo) {
        JsonObject body = new JsonObject();
        body.put("tag", tag);
        body.put("slot_id", slot == null ? "" : slot.getSlotId());
        // req_id comes from the ad's extra info map and is put in as stored. A null ad gives an
        // empty string.
        body.put("req_id", nativeAd == null ? "" : nativeAd.getExtraInfo().get("req_id"));
        // requestInfo is dereferenced here and must be non-null. Its params map becomes the params
        // field of the body.
        body.put("params", requestInfo.getParams());
        AdNetRequest request = new AdNetRequest();
        request.setUrl(InsightProxy.getInstance().getServerUrl() + "/report");
        request.setMethod("POST");
        request.setBody(body.toJsonString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        request.setHeaders(headers);
        return request;
    }
}
