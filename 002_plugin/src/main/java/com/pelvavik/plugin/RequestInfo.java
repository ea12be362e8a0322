package com.pelvavik.plugin;

/**
 * Times of one request.
 */
public class RequestInfo {
    public long loadStartTime = System.currentTimeMillis();
    public long loadEndTime;
}
