/*
 * Wraps one tracking URL as a GET AdNetRequest that carries no headers and no body.
 */
package com.ixvovo.openadsdk.net.request.impl;

import com.ixvovo.openadsdk.net.AdNetRequest;
import com.ixvovo.openadsdk.net.request.RequestInfo;

/**
 * GET of a tracking URL taken from the ad.
 */
public class TrackingRequest {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * requestInfo is ignored. setUrl has to be called first, or the request carries a null URL.
     */
    public AdNetRequest buildRequest(RequestInfo requestInfo) {
        AdNetRequest request = new AdNetRequest();
        request.setUrl(url);
        request.setMethod("GET");
        return request;
    }
}
