package com.pelvavik.plugin;

import android.content.Context;

import org.json.JSONObject;

/**
 * One ad union as the plug-in drives it.
 */
public interface UnionAdapter {
    void init(Context context, String appId, String appName, InitCallback listener);

    JSONObject getConfig(String string);

    void loadAd(AdPlatform platform, AdLoadListener listener);

    void loadBidAd(AdPlatform platform, AdWrapper wrapper, AdLoadListener listener);

    UnionInfo getUnion();

    String getVersion();
}
