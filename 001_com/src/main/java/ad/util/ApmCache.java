/*
 * Keeps APM data maps in a private SharedPreferences file while they wait, then pushes them to
 * LogReporter. scheduleSave and scheduleUpload only queue work on the shared worker executor with
 * the application context, so callers never wait on disk I/O. saveToCache stores each map as one
 * Gson JSON string, keyed by KEY_APM_PREFIX plus the map's "uuid". uploadCached replays every
 * prefixed entry as an SDK log entry and then empties the whole file.
 */
package ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldenix.ssp.ad.core.internal.AppExecutors;
import com.seldenix.ssp.ad.core.log.SDKLogStage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import ad.alliance.util.AdLogger;
import app.log.LogReporter;
import app.log.SdkLogEntry;

public final class ApmCache {

    /**
     * The instance holds no state; every member used here is static.
     */
    public static final ApmCache INSTANCE = new ApmCache();
    private static final String PREF_APM_CACHE = "";
    private static final String KEY_APM_PREFIX = "";
    public static final Gson gson = new Gson();

    public static ApmCache getInstance() {
        return INSTANCE;
    }

    public static void scheduleUpload(Context context) {
        if (context == null) return;
        // The application context is taken so the queued task holds no reference to an Activity.
        final Context appContext = context.getApplicationContext();
        AppExecutors.getInstance().getWorkerExecutor().execute(() -> uploadCached(appContext));
    }

    public static void scheduleSave(Context context, Map map) {
        // A map without "uuid" is dropped because the uuid forms its storage key. Saving twice
        // with the same uuid overwrites the earlier entry.
        if (context == null || map == null || map.get("uuid") == null) return;
        final Context appContext = context.getApplicationContext();
        AppExecutors.getInstance().getWorkerExecutor().execute(() -> saveToCache(appContext, map));
    }

    public static void uploadCached(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_APM_CACHE, Context.MODE_PRIVATE);
            Map<String, ?> allKeys = prefs.getAll();

            if (allKeys.isEmpty()) {
                AdLogger.debug("", "");
                return;
            }
            AdLogger.debug("", "准备上报 APM 数据");

            int count = 0;
            for (Map.Entry<String, ?> entry : allKeys.entrySet()) {
                if (entry.getKey().startsWith(KEY_APM_PREFIX)) {
                    // Stored values are expected to be strings. Any other type throws
                    // ClassCastException, which lands in the catch below before the clear, so the
                    // cache is kept.
                    String cached = (String) entry.getValue();

                    Map<String, Object> apmData = gson.fromJson(cached, Map.class);
                    Map<String, Object> params = new HashMap();
                    // Each cached map is wrapped in a params map with the fixed code "1003" before
                    // being pushed.
                    params.put("sdkecode", "1003");
                    params.put("", apmData);

                    SdkLogEntry logEntry = new SdkLogEntry(SDKLogStage.YTAdSDKAPMStage, null, null, params, null);
                    LogReporter.getInstance().push(logEntry);
                    // The count covers only non-null cached strings, even though every prefixed
                    // entry is pushed.
                    if (cached != null) {
                        AdLogger.info("", cached);
                        count++;
                    }
                }
            }
            // Runs only after the loop has pushed everything. It removes every key in the file,
            // not just the prefixed ones.
            prefs.edit().clear().apply();
            AdLogger.info("", " APM 数据上报完成，共处理 " + count + " 条，已清空缓存。");
        } catch (Exception e) {
            SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "004", "apm upload fail:");
            LogReporter.getInstance().push(logEntry);
            AdLogger.error("", "", e);
        }
    }

    public static void saveToCache(Context context, Map map) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_APM_CACHE, Context.MODE_PRIVATE);
            String data = gson.toJson(map);
            // apply() writes asynchronously, so the log line below can appear before the data
            // reaches disk.
            prefs.edit().putString(KEY_APM_PREFIX + map.get("uuid"), data).apply();
            AdLogger.debug("", "成功将 APM 存入本地离线缓存  " + data);
        } catch (Exception e) {
            SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "004", "");
            LogReporter.getInstance().push(logEntry);
            AdLogger.error("", "", e);
        }
    }

}
