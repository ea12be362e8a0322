// Stand-in for the ad SDK servers' state (see AdSdkServer): the seed plus what requests stored.
package adsdk;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** One served ad of the ixvovo SDK and what happened to it. */
    public static final class Impression {
        public final String reqId;
        public final String appId;
        public final String slotId;
        public final String utdid;
        public final List<String> events = new ArrayList<>();
        public String rewardToken;
        public boolean rewarded;

        Impression(String reqId, String appId, String slotId, String utdid) {
            this.reqId = reqId;
            this.appId = appId;
            this.slotId = slotId;
            this.utdid = utdid;
        }
    }

    /** One bid of the adpoymer ADX and the tracking events it got (imp, click, close, loss). */
    public static final class AdxBid {
        public final String bidId;
        public final String appId;
        public final String adSpaceId;
        public final List<String> events = new ArrayList<>();

        AdxBid(String bidId, String appId, String adSpaceId) {
            this.bidId = bidId;
            this.appId = appId;
            this.adSpaceId = adSpaceId;
        }
    }

    final JsonObject seed;
    final SecureRandom random = new SecureRandom();
    /** Requests per slot, used to rotate the slot's creatives. */
    final Map<String, Integer> slotRequests = new HashMap<>();
    final Map<String, Impression> impressions = new LinkedHashMap<>();
    /** Metric reports of the ixvovo SDK: tag and values. */
    final List<JsonObject> reports = new ArrayList<>();

    /** adpoymer: config requests per space, ADX bids by id, status statistics, bidding reports. */
    final Map<String, Integer> adpoymerConfigRequests = new HashMap<>();
    final Map<String, AdxBid> adxBids = new LinkedHashMap<>();
    final List<JsonObject> adpoymerStatistics = new ArrayList<>();
    final List<JsonObject> adpoymerReports = new ArrayList<>();

    Store(JsonObject seed) {
        this.seed = seed;
    }

    String newId() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    /** Next creative index for a slot with n creatives. */
    int nextIndex(String slotKey, int n) {
        int count = slotRequests.merge(slotKey, 1, Integer::sum);
        return (count - 1) % n;
    }

    public synchronized Impression impression(String reqId) {
        return impressions.get(reqId);
    }

    /** The impressions of a slot, oldest first. */
    public synchronized List<Impression> impressionsOf(String slotId) {
        List<Impression> list = new ArrayList<>();
        for (Impression impression : impressions.values()) {
            if (impression.slotId.equals(slotId)) {
                list.add(impression);
            }
        }
        return list;
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** adpoymer: the status statistics received, oldest first. */
    public synchronized List<JsonObject> adpoymerStatistics() {
        return new ArrayList<>(adpoymerStatistics);
    }

    /** The ADX bids served for an ad space, oldest first. */
    public synchronized List<AdxBid> adxBidsOf(String adSpaceId) {
        List<AdxBid> list = new ArrayList<>();
        for (AdxBid bid : adxBids.values()) {
            if (bid.adSpaceId.equals(adSpaceId)) {
                list.add(bid);
            }
        }
        return list;
    }
}
