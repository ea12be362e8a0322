package com.pelvavik.plugin;

/**
 * What is known of one loaded ad: its texts, its source and the tier and bid mode it was loaded
 * under.
 */
public class AdInfo {
    public String title;
    public String description;
    public AdSource source;
    public String appName;
    public String iconUrl;
    public String developer;
    public String version;
    public String id;
    public String placementId;
    public String bidKey;
    public String tierId;
    public BidMode bidMode = BidMode.FIRST_PRICE;
    public final EventBuffer buffer = new EventBuffer();

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Records a step of the ad's life with its time.
     */
    public void addRecord(String record) {
        buffer.events.offer(record + ":" + System.currentTimeMillis());
    }
}
