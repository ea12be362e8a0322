/*
 * Holds the slot and a map of extra values. AdReportRequest puts params into its JSON body, while
 * TrackingRequest does not read this object at all.
 */
package com.ixvovo.openadsdk.net.request;

import com.ixvovo.openadsdk.api.AdSlot;

import java.util.Map;

/**
 * Slot and extra values a request is built from.
 */
public class RequestInfo {
    private AdSlot slot;
    private Map<String, Object> params;

    public AdSlot getSlot() {
        return slot;
    }

    public void setSlot(AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
