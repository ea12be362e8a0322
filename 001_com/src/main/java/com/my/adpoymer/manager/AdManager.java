/*
 * Concrete managers extend this base. init stores the SDK config, key and suffix and sets the
 * channel, and the host's listeners are registered per space id, one map per ad kind.
 * AdHttpRunnable requests a space's config on whatever thread runs it, stores a non-empty answer
 * under two preference keys, and posts the text to handle on the main thread. Subclasses parse
 * that text with parseJson, can fall back to parseJsonN, and pick an entry with getRandomPlatform
 * and getPlatFormBean. init must run before parseJsonN and AdHttpRunnable, since they read
 * adConfig, key and suffix.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.ContentVideoListener;
import com.my.adpoymer.interfaces.FloatWinListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the ad managers: fetches the slot config from the server (AdHttpRunnable), keeps it
 * for the fallback paths, and holds the host's listeners by space id. handle gets the config.
 */
public abstract class AdManager {

    /**
     * Static, so these flags are shared by every manager instance in the process.
     */
    public static boolean isNotRequestVideo = false;
    public static boolean isNotRequestBanner = false;
    public static boolean isNotRequestInsert = false;

    protected final AdNetInterfaceManager httpConnect;
    protected AdConfig adConfig;
    protected String key;
    protected String suffix;
    protected AdBaseAdapter mIObjectAdBaseAdapter;
    protected AdRequestListener adManagerRequestListener;
    /**
     * Bound to the main looper; AdHttpRunnable posts handle through it, so handle runs on the main
     * thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A ConcurrentHashMap rejects null keys and values, which put filters out first.
     */
    protected final Map<String, SpreadListener> spreadListenerList = new ConcurrentHashMap<>();
    protected final Map<String, InsertListener> insertListenerList = new ConcurrentHashMap<>();
    protected final Map<String, BannerListener> bannerListenerList = new ConcurrentHashMap<>();
    protected final Map<String, NativeListener> nativeListenerList = new ConcurrentHashMap<>();
    protected final Map<String, VideoListener> videoListenerList = new ConcurrentHashMap<>();
    protected final Map<String, FloatWinListener> floatWinListenerList = new ConcurrentHashMap<>();
    protected final Map<String, ContentVideoListener> contentVideoListenerList = new ConcurrentHashMap<>();

    public AdManager(Context context) {
        httpConnect = AdNetInterfaceManager.getInstance(context);
    }

    /**
     * Config answer of the server for a space; from is 0 for the network, 1 for the stored
     * config and 2 for the fallback of parseJsonN.
     */
    public abstract void handle(Context context, String spaceId, String json, int from, String requestId);

    public void init(AdConfig config, String key, String suffix) {
        this.adConfig = config;
        this.key = key;
        this.suffix = suffix;
        // The channel is static state, so each init call overwrites it from configMode.
        ChannelFreemeControl.setChannel(config.configMode);
    }

    protected boolean setAdListener(String spaceId, String suffix, SpreadListener listener) {
        return put(spreadListenerList, spaceId, listener);
    }

    protected boolean setAdListener(String spaceId, String suffix, InsertListener listener) {
        return put(insertListenerList, spaceId, listener);
    }

    protected boolean setAdListener(String spaceId, String suffix, BannerListener listener) {
        return put(bannerListenerList, spaceId, listener);
    }

    protected boolean setAdListener(String spaceId, String suffix, NativeListener listener) {
        return put(nativeListenerList, spaceId, listener);
    }

    protected boolean setAdListener(String spaceId, String suffix, VideoListener listener) {
        return put(videoListenerList, spaceId, listener);
    }

    protected boolean setAdListener(String spaceId, String suffix, FloatWinListener listener) {
        return put(floatWinListenerList, spaceId, listener);
    }

    protected boolean setAdListener(String spaceId, String suffix, ContentVideoListener listener) {
        return put(contentVideoListenerList, spaceId, listener);
    }

    private static <T> boolean put(Map<String, T> map, String spaceId, T listener) {
        // An empty or null space id, or a null listener, stores nothing and returns false.
        if (TextUtils.isEmpty(spaceId) || listener == null) {
            return false;
        }
        // A second registration for the same space id replaces the first.
        map.put(spaceId, listener);
        return true;
    }

    protected boolean isContextTrue(Context context) {
        // Only an Activity that is not finishing passes; an Application or Service context gives
        // false.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * The config, or null when the text is not one.
     */
    protected ConfigResponseModel parseJson(String json, String requestId) {
        // Gson throws on malformed JSON or mismatched types, which is turned into null; empty
        // input also yields null from Gson.
        try {
            return JsonResolver.fromJson(json, ConfigResponseModel.class);
        } catch (Exception e) {
            LogUtil.i("parseJson " + requestId + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The last config of the space whatever SDK version stored it; null when there is none.
     */
    protected ConfigResponseModel parseJsonN(String requestId, String spaceId) {
        // Reads the "_n" copy that AdHttpRunnable writes; a missing or empty value returns null
        // without parsing.
        String json = PreferanceUtil.getString(adConfig.context, spaceId + suffix + "_n");
        return TextUtils.isEmpty(json) ? null : parseJson(json, requestId);
    }

    /**
     * uid of the entry that leads the round: drawn by priority weight among the entries.
     */
    protected String getRandomPlatform(ConfigResponseModel model) {
        List<ConfigResponseModel.Config> data = model.getData();
        if (data == null || data.isEmpty()) {
            return "";
        }
        int total = 0;
        for (ConfigResponseModel.Config config : data) {
            // Negative priorities weigh as zero, so such entries are drawn only through the
            // all-zero fallback below.
            total += Math.max(config.getPriority(), 0);
        }
        // When every weight is zero, the first entry leads.
        if (total == 0) {
            return data.get(0).getUid();
        }
        // With priorities 3, 0, 5 the total is 8: picks 0 to 2 choose the first entry, and picks 3
        // to 7 fall through the zero weight to the third.
        int pick = new Random().nextInt(total);
        for (ConfigResponseModel.Config config : data) {
            pick -= Math.max(config.getPriority(), 0);
            if (pick < 0) {
                return config.getUid();
            }
        }
        // Reached only if the loop ends without a pick, which the sums above rule out; Java still
        // needs a return here.
        return data.get(0).getUid();
    }

    protected ConfigResponseModel.Config getPlatFormBean(ConfigResponseModel model, String uid) {
        if (model.getData() == null) {
            return null;
        }
        for (ConfigResponseModel.Config config : model.getData()) {
            // The first entry with a matching uid wins when uids repeat; entries with a null uid
            // never match.
            if (uid.equals(config.getUid())) {
                return config;
            }
        }
        return null;
    }

    /**
     * Drops the pending messages of the given handlers (null ones are skipped).
     */
    protected void removeCallbacksHandlerAndMessages(Handler... handlers) {
        for (Handler h : handlers) {
            if (h != null) {
                // Passing null removes every pending runnable and message of that handler.
                h.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * The ADX view settings when the switch sw is on (1), else none.
     */
    public static OptimizeObject getAdxOptimizeObject(int sw, OptimizeObject optimizeObject) {
        // Only a switch value of exactly 1 keeps the settings; any other value gives null.
        return sw == 1 ? optimizeObject : null;
    }

    /**
     * Fetches a space's config and hands it to the manager's handle on the main thread; a
     * successful answer is stored for the fallback paths.
     */
    public static class AdHttpRunnable implements Runnable {
        private final Context context;
        private final AdManager manager;
        private final String spaceId;
        private final String suffix;
        private final int count;

        public AdHttpRunnable(Context context, AdManager manager, String spaceId, String suffix, int count) {
            this.context = context;
            this.manager = manager;
            this.spaceId = spaceId;
            this.suffix = suffix;
            this.count = count;
        }

        @Override
        public void run() {
            // A 32-character lowercase hex id that is passed to both the server request and
            // handle.
            String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            // The request time is stored before the request, so it is recorded even when the
            // request fails.
            PreferanceUtil.saveLong(context, "config_request_time" + spaceId, System.currentTimeMillis());
            String json = manager.httpConnect.requestConfig(manager.key, spaceId, suffix, requestId);
            // A null or empty answer leaves the stored configs as they were, so the fallback paths
            // still find the previous one.
            if (!TextUtils.isEmpty(json)) {
                PreferanceUtil.saveString(context, spaceId + suffix, json);
                // parseJsonN reads this second copy.
                PreferanceUtil.saveString(context, spaceId + suffix + "_n", json);
                PreferanceUtil.saveString(context, "SDKV" + spaceId + suffix, "5.9.01" + spaceId + suffix);
            }
            // handle always gets a non-null string, empty when the request failed, with from set
            // to 0 for the network.
            String answer = json == null ? "" : json;
            manager.handler.post(() -> manager.handle(context, spaceId, answer, 0, requestId));
        }
    }
}
