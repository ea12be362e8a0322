/*
 * Process-wide singleton that keeps the host Application and its FanTiAppConfig. init starts the
 * proxy layer, applies the debug flag, clears the config listener and registers lifecycle
 * tracking. Both getters return null until init has run.
 */
package com.ixvovo.openadsdk.core;

import android.app.Application;

import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.ixvovo.openadsdk.lifecycle.AppLifecycleManager;
import com.ixvovo.openadsdk.config.ConfigManager;
import com.ixvovo.openadsdk.proxy.InsightProxy;

public class InsightSdk {

    private Application application;
    private FanTiAppConfig config;

    public Application getApplication() {
        return application;
    }

    public static class InsightSdkHolder {
        static final InsightSdk INSTANCE = new InsightSdk();
    }

    public void init(Application application, FanTiAppConfig config) {
        // The fields are assigned before the calls below, so getApplication and getConfig already
        // return them while those calls run. config must be non-null, or isDebugMode throws a
        // NullPointerException.
        this.config = config;
        this.application = application;
        InsightProxy.getInstance().initialize();
        InsightProxy.getInstance().setDebugMode(config.isDebugMode());

        ConfigManager.getInstance().setListener(null);
        AppLifecycleManager.getInstance().register(application);
    }

    public static InsightSdk getInstance() {
        return InsightSdkHolder.INSTANCE;
    }

    private InsightSdk() {
    }

    public FanTiAppConfig getConfig() {
        return config;
    }
}
