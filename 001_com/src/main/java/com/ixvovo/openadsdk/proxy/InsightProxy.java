/*
 * Process-wide holder of the SDK services: a task executor, the network client and device info,
 * all created by initialize(), plus a server base chosen by a debug flag. resolveUrl lets a JVM
 * system property replace the server origin when a request is made, and HttpRequestQueue applies
 * it to every URL it opens. The three service getters return null until initialize() has run.
 */
package com.ixvovo.openadsdk.proxy;

import android.app.Application;

import com.ixvovo.openadsdk.config.AppInfoConfig;
import com.ixvovo.openadsdk.core.InsightSdk;
import com.ixvovo.openadsdk.executor.AsyncTaskExecutor;
import com.ixvovo.openadsdk.executor.TaskExecutor;
import com.ixvovo.openadsdk.net.DefaultNetWork;
import com.ixvovo.openadsdk.net.NetworkClient;

/**
 * Shared services of the SDK: worker threads, network, device info and the server address.
 */
public class InsightProxy {

    /**
     * Used by getServerUrl when debug mode is off, and as one of the origins resolveUrl can
     * rewrite.
     */
    private static final String SERVER = "https://ssp.ads.example";
    private static final String SERVER_PRE = "https://pre-ssp.ads.example";
    /**
     * JVM system property that points the SDK's server at another origin (scheme://host:port).
     */
    public static final String SERVER_URL_PROPERTY = "ixvovo.server.url";

    private static final InsightProxy INSTANCE = new InsightProxy();

    /**
     * These three fields get fresh instances on every initialize() call.
     */
    private TaskExecutor threadPoolProxy;
    private NetworkClient networkProxy;
    private AppInfoConfig systemInfo;
    private boolean debugMode;

    public static InsightProxy getInstance() {
        return INSTANCE;
    }

    private InsightProxy() {
    }

    public void initialize() {
        threadPoolProxy = new AsyncTaskExecutor();
        networkProxy = new DefaultNetWork();
        systemInfo = new AppInfoConfig();
    }

    public static Application getApplication() {
        return InsightSdk.getInstance().getApplication();
    }

    public TaskExecutor getThreadPoolProxy() {
        return threadPoolProxy;
    }

    public NetworkClient getNetworkProxy() {
        return networkProxy;
    }

    public AppInfoConfig getSystemInfo() {
        return systemInfo;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getServerUrl() {
        // Evaluated on each call, so a change of debug mode affects only requests built
        // afterwards.
        return debugMode ? SERVER_PRE : SERVER;
    }

    /**
     * With the property set, URLs on the SDK's server origins go to the property's origin instead.
     */
    public static String resolveUrl(String url) {
        // The property is read on every call, so it can change at runtime without reinitializing.
        String target = System.getProperty(SERVER_URL_PROPERTY);
        if (target == null || target.isEmpty() || url == null) {
            return url;
        }
        // Plain prefix match against both origins. A URL made of an origin followed by /ad/load
        // becomes the property value followed by /ad/load. Any URL that matches neither origin is
        // returned unchanged.
        for (String origin : new String[]{SERVER_PRE, SERVER}) {
            if (url.startsWith(origin)) {
                return target + url.substring(origin.length());
            }
        }
        return url;
    }
}
