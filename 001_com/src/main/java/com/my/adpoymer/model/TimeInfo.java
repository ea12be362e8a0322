package com.my.adpoymer.model;

/**
 * Timing part of a report row (ms as text).
 */
public class TimeInfo {
    private String requestTime;
    private String mediaAdcTime;

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setMediaAdcTime(String mediaAdcTime) {
        this.mediaAdcTime = mediaAdcTime;
    }
}
