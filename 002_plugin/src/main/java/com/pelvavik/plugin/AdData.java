package com.pelvavik.plugin;

/**
 * One ad as the ad server returned it.
 */
public class AdData {
    public String requestId;
    public String appName;
    public String iconUrl;
    public int ecpm;
    /**
     * Seconds the ad stays valid; 0 means the default of 30 minutes.
     */
    public long expireSeconds;
    public AdInteraction interaction = new AdInteraction();
}
