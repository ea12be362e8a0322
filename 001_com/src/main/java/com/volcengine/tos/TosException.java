/*
 * Base unchecked exception for TOS calls, holding an optional request URL set through a chainable
 * setter; getStatusCode and getCode return 0 and an empty string here, and TosServerException
 * overrides both.
 */
package com.volcengine.tos;

public class TosException extends RuntimeException {

    private String requestUrl;

    public TosException() {
    }

    public int getStatusCode() {
        return 0;
    }

    public String getCode() {
        return "";
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public TosException setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public TosException(Throwable e) {
        super(e);
    }

    public TosException(String s, Throwable e) {
        super(s, e);
    }
}
