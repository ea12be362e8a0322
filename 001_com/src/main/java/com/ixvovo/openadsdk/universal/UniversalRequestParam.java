/*
 * Mutable holder for one request. url and method are fixed at construction, while the query,
 * header, body and form maps start null and are set independently. Setters keep the caller's map
 * object itself, so later changes to that map show through.
 */
package com.ixvovo.openadsdk.universal;

import java.util.Map;

/**
 * URL, method ("GET" or "POST") and the parts of a universal request.
 */
public class UniversalRequestParam {
    private String url;
    private String method;
    /**
     * Null until set; readers must handle a map that was never given.
     */
    private Map<String, String> queryParams;
    private Map<String, String> headers;
    /**
     * Values are Object, unlike the String values of the other maps, so the body can carry
     * non-string values.
     */
    private Map<String, Object> bodyParams;
    private Map<String, String> formParams;

    public UniversalRequestParam(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, Object> getBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(Map<String, Object> bodyParams) {
        this.bodyParams = bodyParams;
    }

    public Map<String, String> getFormParams() {
        return formParams;
    }

    public void setFormParams(Map<String, String> formParams) {
        this.formParams = formParams;
    }
}
