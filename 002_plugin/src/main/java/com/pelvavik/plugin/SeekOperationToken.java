package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Plug-in wide state the host sets up.
 */
public class SeekOperationToken {
    /**
     * Set by AdUtils.buildFusionSlots when the host takes the plug-in's components;
     * ActivityDelegateRouter refuses to run without it.
     */
    public static Object delegateFactory;

    /**
     * The host's application context, set by AdUtils.buildFusionSlots.
     */
    public static Context appContext;

    public static LoadTracker loadTracker;

    /**
     * The load counts of every slot, kept in the context's preferences.
     */
    public static synchronized LoadTracker getLoadTracker(Context context) {
        if (loadTracker == null) {
            loadTracker = new LoadTracker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return loadTracker;
    }

    /**
     * Requests a tracking url in the background; failures are dropped.
     */
    public static void report(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        TaskExecutors.get().execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.getResponseCode();
            } catch (Exception ignored) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * Tells a network ad that it won the bid, at the winning price.
     */
    public static void notifyWin(CustomAd ad, BidInfo winData) {
        if (ad != null && winData != null) {
            ad.onBidWin(winData.winPrice);
        }
    }

    /**
     * A network ad's extra data as a map: a Map as it is, a JSONObject by its keys, else empty.
     */
    public static Map toMap(Object extra) {
        if (extra instanceof Map) {
            return (Map) extra;
        }
        HashMap<String, Object> map = new HashMap<>();
        if (extra instanceof JSONObject) {
            JSONObject json = (JSONObject) extra;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    /**
     * Whether the video of url has been downloaded to the video cache.
     */
    public static boolean isCached(Context context, String url) {
        File file = FileCache.instance.getFile(2, url);
        return file != null && file.exists();
    }

    /**
     * True when an installed app can open the deep link.
     */
    public static boolean canOpenDeepLink(Context context, String deepLink) {
        if (context == null || TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app of the ad as the download dialog shows it.
     */
    public static DownloadAppInfo toDownloadAppInfo(AdData adData) {
        DownloadAppInfo info = new DownloadAppInfo();
        AppInfo appInfo = adData.appInfo;
        info.brandName = appInfo != null && !TextUtils.isEmpty(appInfo.appName) ? appInfo.appName : adData.appName;
        if (appInfo != null) {
            info.appVersion = appInfo.version;
            info.publisher = appInfo.developer;
        }
        return info;
    }

    /**
     * Shows the toast on the main thread.
     */
    public static void showToast(final ToastRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(request.context, request.text, Toast.LENGTH_SHORT).show());
    }
}
