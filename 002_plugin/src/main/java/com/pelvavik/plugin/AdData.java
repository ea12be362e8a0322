package com.pelvavik.plugin;

/**
 * One ad as the ad server returned it; as a request context it stands for itself.
 */
public class AdData extends AdRequestContext {
    public String requestId;
    public String appName;
    public String iconUrl;
    public int ecpm;
    /**
     * Seconds the ad stays valid; 0 means the default of 30 minutes.
     */
    public long expireSeconds;
    public AdInteraction interaction = new AdInteraction();
    public AdAction action = new AdAction();
    public ClickConfig clickConfig = new ClickConfig();
    public String videoUrl;
    public ImageInfo image;

    public AdData() {
        this.adData = this;
    }
}
