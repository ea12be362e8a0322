/*
 * Records one bid's win, bid and loss prices and its loss reason, each read from a parameter map
 * with 0 used for a missing entry. It also stamps the creation time and keeps load, fill, show and
 * click counters that the constructor leaves at 0.
 */
package com.pelvavik.plugin;

import java.util.Map;

public class BidInfo {
    public final BidCallback callback;
    public final boolean isBidding;
    public int winPrice = 0;
    public int bidPrice = 0;
    public int lossReason = 0;
    public int lossPrice = 0;
    public long timestamp = 0;
    public String requestId = "";
    public String sessionId = "";
    public int loadCount;
    public int fillCount;
    public int showCount;
    public int clickCount;

    public BidInfo(Map params, boolean isBidding, BidCallback callback) {
        this.callback = callback;
        this.isBidding = isBidding;
        this.timestamp = AdUtils.now();
        this.winPrice = AdUtils.getInt(params, "winPrice", 0);
        this.bidPrice = AdUtils.getInt(params, "", 0);
        this.lossReason = AdUtils.getInt(params, "lossReason", 0);
        this.lossPrice = AdUtils.getInt(params, "lossPrice", 0);
    }
}
