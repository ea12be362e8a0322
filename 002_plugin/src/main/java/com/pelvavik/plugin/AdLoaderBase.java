/*
 * Base for ad network adapters: it turns a platform request into the adapter that a subclass's
 * factory supplies for the requested ad type, then hands loading to that adapter. init only logs a
 * start event with the app id, app name, network type and version; subclasses add the real
 * startup. loadAd reports an unsupported type or any thrown exception through the listener, while
 * loadBidAd reports neither.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public abstract class AdLoaderBase implements UnionAdapter {

    //初始化SDK
    @Override
    public synchronized void init(@NonNull Context context, String appId, String appName,
                                 @NonNull InitCallback listener) {
        EventLogger.log("",
                new EventBuilder("un_apt_init_start").put("union_app_id", appId).put("union_app_name", appName)
                        .put("union_type", getUnion().unionType).put("union_version", getVersion()).params);
    }

    /**
     * Called on every getAdapter call, so each lookup works on a fresh factory for that platform.
     */
    public abstract AdapterFactory createAdapter(@NonNull AdPlatform platform);

    @Override
    public JSONObject getConfig(String string) {
        return null;
    }


    @Override
    public void loadAd(
            @NonNull AdPlatform platform,    // 平台参数
            @NonNull AdLoadListener listener     // 运行时加载的回调
    ) {
        String errorMsg = "";
        try {
            AdAdapter adapter = this.getAdapter(platform, platform.adType);
            // An ad type with no adapter in the factory fails with 664007; an exception from the
            // lookup or from fetchAd fails with 664002 and the exception message.
            if (adapter == null) {
                int errorCode = 664007;
                errorMsg = "当前广告类型联盟适配不支持" + "," + platform.union.unionType + ":" + platform.adType.label;
                listener.onAdFailed(errorCode, errorMsg);
                return;
            }
            adapter.fetchAd(platform, listener);
        } catch (Exception e) {
            int errorCode = 664002;
            listener.onAdFailed(errorCode, e.getMessage());
        }
    }

    @Override
    public void loadBidAd(
            @NonNull AdPlatform platform,     // 平台参数
            @NonNull AdWrapper wrapper,
        @NonNull AdLoadListener listener   // 运行时加载的回调
    ) {
        String errorMsg = "";
        // The wrapper is stored before the lookup, so the platform carries it even when the lookup
        // fails or throws.
        platform.wrapper = wrapper;
        try {
            // Bid lookups use the slot's ad type, not platform.adType; an unsupported type returns
            // here without calling the listener.
            AdAdapter adapter = this.getAdapter(platform, platform.slot.adType);
            if (adapter == null) {
                errorMsg = "当前广告类型联盟适配不支持" + "," + platform.union.unionType + ":" + platform.adType.label;
                return;
            }
            adapter.loadBid(platform, listener);
        } catch (Exception e) {
            // 失败时不回调
        }
    }

    public final AdAdapter getAdapter(@NonNull AdPlatform platform, AdType adType) {
        AdapterFactory factory = this.createAdapter(platform);
        // Ordinals 0 to 7 map to banner, interstitial, reward video, draw video, splash, native,
        // content and full-screen; any other ordinal yields null, so reordering AdType changes
        // which adapter is chosen.
        switch (adType.ordinal()) {
            case 0:
                return factory.getBannerAdapter();
            case 1:
                return factory.getInterstitialAdapter();
            case 2:
                return factory.getRewardVideoAdapter();
            case 3:
                return factory.getDrawVideoAdapter();
            case 4:
                return factory.getSplashAdapter();
            case 5:
                return factory.getNativeAdapter();
            case 6:
                return factory.getContentAdapter();
            case 7:
                return factory.getFullScreenAdapter();
            default:
                return null;
        }
    }

}
