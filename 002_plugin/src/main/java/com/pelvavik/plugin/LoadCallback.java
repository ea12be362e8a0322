/*
 * Handles the result of an AdLoader's config request. On success it stamps the load end time,
 * reports load_success, parses the response and passes the parsed config to owner. Unless owner is
 * using a local config, it then fails on an empty source list or a triggered limit rule, or else
 * starts the load. On failure it stamps the end time and forwards the code and message only when
 * no local config is in use, but reports load_fail in both cases.
 */
package com.pelvavik.plugin;

import android.support.annotation.Nullable;

import java.util.HashMap;

public class LoadCallback implements ConfigLoadCallback {
    public final AdLoader owner;

    public LoadCallback(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable FlagState response) {
        // The cast requires the response to be an AdConfigState; any other FlagState subtype
        // throws ClassCastException here.
        AdConfigState data = (AdConfigState) response;
        this.owner.request.addRecord("");
        RequestInfo stats = this.owner.request.info;
        stats.getClass();
        stats.loadEndTime = System.currentTimeMillis();
        HashMap map = new HashMap();
        map.put("subEventName", "load_success");
        EventReporter.report("", map, null, this.owner.request);
        AdConfig adList = this.owner.parse(data);
        // onConfigParsed runs before the local-config check, so owner receives the parsed config
        // in both branches.
        this.owner.onConfigParsed(adList);
        if (this.owner.useLocalConfig.get()) {
            this.owner.request.addRecord("");
        } else {
            AdLoader owner = this.owner;
            owner.getClass();
            try {
                owner.useLocalConfig.get();
                // A null config, a null source list and an empty source list are all reported as a
                // data parse error (661005).
                if (adList == null || adList.sources == null || adList.sources.isEmpty()) {
                    owner.request.addRecord("");
                    AdLoadListener listener = owner.listener;
                    if (listener != null) {
                        AdError reason = AdError.DATA_PARSE_ERROR;
                        listener.onAdFailed(661005, "");
                    }
                    return;
                }
                // checkLimit(false) says whether a limit rule applies, and the rule's code selects
                // the error. For example, 100102 reports show frequency limited as 661006.
                LimitResult check = owner.checkLimit(false);
                if (check.limited) {
                    int code = check.rule.code;
                    owner.request.addRecord("" + code);
                    AdLoadListener listener = owner.listener;
                    // Without a listener, the limit code is only recorded and nothing is reported.
                    if (listener == null) {
                        return;
                    }
                    switch (code) {
                        case 100101:
                            AdError reason = AdError.REQUEST_FREQUENCY_LIMITED;
                            listener.onAdFailed(661011, "当前广告位的请求次数已经达到上限");
                            return;
                        case 100102:
                            AdError reason2 = AdError.SHOW_FREQUENCY_LIMITED;
                            listener.onAdFailed(661006, "当前广告位的展示次数已经达到上限");
                            return;
                        case 100103:
                            AdError reason3 = AdError.CLICK_FREQUENCY_LIMITED;
                            listener.onAdFailed(6610010, "当前广告位的点击次数已经达到上限");
                            return;
                        case 100105:
                            AdError reason4 = AdError.LOAD_FREQUENCY_LIMITED;
                            listener.onAdFailed(661007, "在一定时间间隔内广告位的加载次数达到上限");
                            return;
                        case 100107:
                            AdError reason5 = AdError.CONTINUOUS_FAILURE_LIMITED;
                            listener.onAdFailed(661008, "在一定时间间隔内广告位的连续失败达到上限");
                            return;
                        case 100109:
                            AdError reason6 = AdError.REWARD_FREQUENCY_LIMITED;
                            listener.onAdFailed(661009, "当前广告位的激励奖励次数已经达到上限");
                            return;
                        default:
                            AdError reason7 = AdError.SDK_ERROR7;
                            listener.onAdFailed(669999, "no ad match 7");
                            return;
                    }
                } else {
                    // Loading starts only when the sources are present and no limit rule applies.
                    owner.load(adList);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onFailure(int code, String message) {
        RequestInfo stats = this.owner.request.info;
        stats.getClass();
        stats.loadEndTime = System.currentTimeMillis();
        if (!this.owner.useLocalConfig.get()) {
            AdLoadListener listener = this.owner.listener;
            if (listener != null) {
                listener.onAdFailed(code, message);
            }
        }
        // The load_fail event carries whether a local config is in use, plus the failure code and
        // message.
        EventReporter.report("", new EventBuilder("load_fail").put("isUseLocalConfig", Boolean.valueOf(this.owner.useLocalConfig.get())).put("code", Integer.valueOf(code)).put("msg", message).params, null, this.owner.request);
    }
}
