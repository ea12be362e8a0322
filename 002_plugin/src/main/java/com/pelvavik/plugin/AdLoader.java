package com.pelvavik.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads one position: reads its config, checks its limits, then runs its waterfall tiers through
 * a LayerLoader.
 */
public abstract class AdLoader {
    /**
     * Position configs, position id to config text.
     */
    public static final JsonConfigStore configStore = new JsonConfigStore();
    /**
     * Consecutive failures after which a position stops loading (rule 100107).
     */
    public static final int MAX_CONTINUOUS_FAILURES = 5;

    public AdRequestContext request;
    public AdLoadListener listener;
    public final AtomicBoolean useLocalConfig = new AtomicBoolean(false);
    public AdConfig config;

    public abstract void init(AdRequestContext context, AdLoadListener listener);

    public String getPositionId() {
        return request.config == null ? null : request.config.getPositionId();
    }

    /**
     * Reads the position's config from the store and hands it to LoadCallback.
     */
    public void load() {
        request.info.loadStartTime = System.currentTimeMillis();
        LoadCallback callback = new LoadCallback(this);
        String positionId = getPositionId();
        if (positionId == null) {
            callback.onFailure(661005, "no position id");
            return;
        }
        callback.onSuccess(new CacheAdConfig(positionId, configStore).toConfig());
    }

    /**
     * One tier per waterfall entry, its id under "id".
     */
    public AdConfig parse(AdConfigState state) {
        if (state == null) {
            return null;
        }
        AdConfig adConfig = new AdConfig();
        adConfig.state = state;
        JSONArray list = state.wfList;
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    TierInfo tier = new TierInfo();
                    tier.tierId = item.optString("id");
                    adConfig.sources.add(tier);
                }
            }
        }
        return adConfig;
    }

    public void onConfigParsed(AdConfig adConfig) {
        this.config = adConfig;
    }

    /**
     * A position that failed MAX_CONTINUOUS_FAILURES times in a row is held back; a counted
     * check records the request as well.
     */
    public LimitResult checkLimit(boolean counted) {
        String positionId = getPositionId();
        if (counted) {
            request.addRecord("limit_check");
        }
        if (SeekOperationToken.appContext != null && positionId != null
                && SeekOperationToken.getLoadTracker(SeekOperationToken.appContext).getFailCount(positionId) >= MAX_CONTINUOUS_FAILURES) {
            return new LimitResult(true, new LimitRule(100107));
        }
        return new LimitResult(false, null);
    }

    /**
     * Runs the config's tiers as one layer; the listener hears the first ads or, when every tier
     * fails, the last error.
     */
    public void load(AdConfig adConfig) {
        AdRequestConfig requestConfig = request.config != null ? request.config : new AdRequestConfig();
        RequestHolder holder = new RequestHolder(SeekOperationToken.appContext, AdHelper.wrapListener(null, "load"), requestConfig);
        LayerRequest layer = new LayerRequest();
        layer.tiers.addAll(adConfig.sources);
        new LayerLoader(holder, 0, layer, new LoaderLayerCallback(this, layer.tiers.size())).run();
    }
}
