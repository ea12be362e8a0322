package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * One report and where it goes.
 */
public interface ReportPayload {
    JSONObject toJson();

    String getUrl();
}
