package com.pelvavik.plugin;

/**
 * One ad request as it runs: the slot, the ad data and app info of the answer, the request's
 * times and the steps recorded on the way.
 */
public class AdRequestContext {
    public SlotInfo slotInfo;
    public AdData adData;
    public AppInfo appInfo;
    public AdRequestConfig config;
    public final RequestInfo info = new RequestInfo();
    public final EventBuffer buffer = new EventBuffer();

    /**
     * Records a step of the request with its time.
     */
    public void addRecord(String record) {
        buffer.events.offer(record + ":" + System.currentTimeMillis());
    }
}
