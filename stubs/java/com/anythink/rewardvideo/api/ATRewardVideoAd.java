// Stand-in for the TopOn (Taku) mediation SDK: a rewarded-video placement. The placeholder source plays "广告" in a
// full-screen overlay for AdSourceLoader.PLACEHOLDER_SHOW_MS, then grants the reward and closes.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdSourceLoader;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import java.util.Map;

public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdSourceStatusListener statusListener;
    private String scenarioId;
    private CustomRewardVideoAdapter adapter;
    private ATAdInfo adInfo;
    private boolean loading;
    private boolean shown;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.statusListener = listener;
    }

    public void entryAdScenario(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public boolean isAdReady() {
        return adapter != null && !shown && adapter.isAdReady();
    }

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        AdSourceLoader.load(context, placementId, "RewardedVideo", null, CustomRewardVideoAdapter.class, new Placeholder(),
                false, statusListener, (loaded, ad, info) -> {
                    loading = false;
                    adapter = (CustomRewardVideoAdapter) loaded;
                    adInfo = info;
                    shown = false;
                    if (listener != null) {
                        // This stub reports only a successful load and never calls
                        // onRewardedVideoAdFailed, which TopOn sends when a load fails.
                        listener.onRewardedVideoAdLoaded();
                    }
                });
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        if (!isAdReady()) {
            return;
        }
        shown = true;
        ATAdInfo info = AdSourceLoader.scenario(adInfo, showConfig, scenarioId);
        adapter.mImpressionListener = new CustomRewardedVideoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onRewardedVideoAdPlayStart(info);
                });
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onRewardedVideoAdPlayEnd(info);
                });
            }

            @Override
            public void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg) {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onRewardedVideoAdPlayFailed(new AdError(errorCode, errorMsg), info);
                });
            }

            @Override
            public void onRewardedVideoAdClosed() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onRewardedVideoAdClosed(info);
                });
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
                });
            }

            @Override
            public void onReward() {
                AdSourceLoader.post(() -> {
                    if (listener != null) listener.onReward(info);
                });
            }
        };
        adapter.show(activity);
    }

    /** The placeholder source: fills at once; plays in an overlay, rewards at the end and closes. */
    private static final class Placeholder extends CustomRewardVideoAdapter {
        @Override
        public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
            mLoadListener.onAdCacheLoaded();
        }

        @Override
        public boolean isAdReady() {
            return true;
        }

        @Override
        public void show(Activity activity) {
            CustomRewardedVideoEventListener events = mImpressionListener;
            if (activity == null) {
                events.onRewardedVideoAdPlayFailed("-1", "no activity to show in");
                return;
            }
            Dialog overlay = AdSourceLoader.showOverlay(activity, null, events::onRewardedVideoAdClosed);
            events.onRewardedVideoAdPlayStart();
            AdSourceLoader.postDelayed(() -> {
                if (overlay.isShowing()) {
                    events.onRewardedVideoAdPlayEnd();
                    events.onReward();
                    overlay.dismiss();
                }
            }, AdSourceLoader.PLACEHOLDER_SHOW_MS);
        }
    }
}
