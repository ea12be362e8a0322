/*
 * Copies the caller's params into a new map, adds what is known of the ad and the request, then
 * logs it.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the plug-in's events with what is known of the ad and the request.
 */
public class EventReporter {
    public static void report(String eventName, Map params, Object ad) {
        report(eventName, params, ad, null);
    }

    public static void report(String eventName, Map params, Object ad, AdRequestContext request) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        // Only an AdWrapper with info adds placementId and tierId; these and loadTime overwrite
        // same-named keys from params.
        if (ad instanceof AdWrapper) {
            AdInfo info = ((AdWrapper) ad).getAdInfo();
            if (info != null) {
                map.put("placementId", info.getPlacementId());
                map.put("tierId", info.tierId);
            }
        }
        if (request != null) {
            // Load time is end minus start, e.g. 1500 and 1200 give 300.
            map.put("loadTime", request.info.loadEndTime - request.info.loadStartTime);
        }
        EventLogger.log(eventName, map);
    }
}
