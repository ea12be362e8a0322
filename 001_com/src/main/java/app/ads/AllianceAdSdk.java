/*
 * Static entry point for the ad SDK: it reports the version, starts initialization and creates
 * managers. init rejects a null context, then passes the application context, not the caller's
 * context, to AdSdkFacade with the appId, config and listener unchanged.
 */
package app.ads;

import android.content.Context;

import com.seldenix.ssp.ad.api.ISAAllianceAdManager;
import com.seldenix.ssp.ad.api.YTAdInitSdkListener;

import ad.alliance.util.AdLogger;
import adrequest.AdSdkFacade;
import ads.AllianceAdManagerImpl;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AllianceAdSdk {
    /**
     * An atomic flag shared by all callers, starting false.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static String getVersion() {
        return AdSdkFacade.getVersion();
    }

    public static void init(String appId, Context context, AllianceAdConfig config, YTAdInitSdkListener initListener) {
        // A null context logs an error and returns early, so initListener is never called and
        // callers waiting on it get no callback.
        if (context == null) {
            AdLogger.errorWithTag("YouTui_ADN", "优推初始化失败，请检查传入context是否为空！");
            return;
        }

        AdSdkFacade.init(appId, context.getApplicationContext(), config, initListener);
    }

    // 创建一个 ISAAllianceAdManager 的实例
    public static ISAAllianceAdManager createManager() {
        return new AllianceAdManagerImpl();
    }
}
