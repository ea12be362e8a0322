/*
 * Holds the settings of one HTTP call (URL, method, headers and body), which DefaultNetWork reads
 * to build a queued string request. The method defaults to GET, and the body is sent only when the
 * method is POST.
 */
package com.ixvovo.openadsdk.net;

import android.text.TextUtils;

import java.util.Map;

public class AdNetRequest {

    private Map<String, String> headers;
    private Map<String, String> params;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public AdNetRequest() {

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    private String url;
    private int connectTimeout = 5000;
    private int readTimeout = 5000;

    public String getBody() {
        return body;
    }

    public String getMethod() {
        return method;
    }

    private String method = "GET";
    private String charset = "UTF-8";
    private int retryCount = 0;

    private boolean followRedirects = true;


    private String body;


    public void setBody(String body) {
        this.body = body;
    }

    // Only GET and POST are accepted; other values are ignored
    public void setMethod(String method) {

        // The comparison is case-sensitive, so "post" or null leaves the earlier method in place.
        if (TextUtils.equals("GET", method) ||
                TextUtils.equals("POST", method)) {
            this.method = method;
        }
    }

    /**
     * The map is stored as given and is not copied, and DefaultNetWork passes it straight to the
     * HTTP request.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
