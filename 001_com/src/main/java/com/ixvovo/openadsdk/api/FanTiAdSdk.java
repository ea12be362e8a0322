package com.ixvovo.openadsdk.api;

import android.app.Application;
import android.content.Context;

import com.ixvovo.openadsdk.core.AdManagerImpl;
import com.ixvovo.openadsdk.core.InsightSdk;

/**
 * Public entry of the SDK: init once with the Application, then create loaders through the
 * manager.
 */
public class FanTiAdSdk {

    public static void init(Application application, FanTiAppConfig config) {
        InsightSdk.getInstance().init(application, config);
    }

    public static IAdManager getAdManager() {
        return AdManagerImpl.getInstance();
    }

    /**
     * Null before init.
     */
    public static Context getContext() {
        return InsightSdk.getInstance().getApplication();
    }
}
