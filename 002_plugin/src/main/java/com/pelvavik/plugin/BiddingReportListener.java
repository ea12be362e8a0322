/*
 * Callback for a bidding result: success carries a data map, failure an error map.
 */
package com.pelvavik.plugin;

import java.util.Map;

public interface BiddingReportListener {

    void reportBiddingSuccess(Map data);

    void reportBiddingFail(Map error);
}
