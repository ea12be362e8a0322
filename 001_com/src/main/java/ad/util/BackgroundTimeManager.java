/*
 * Reads data kept in the "yt_ad_sdk_b_time_manager" SharedPreferences file. The file holds a JSON
 * list of integer time points under one key, plus one BusinessData JSON record per time point
 * under "log_report_data_" followed by that integer. A caller can load the list, fetch each record
 * by its time point, and then call clearReportedData, which wipes the whole file. Both loaders
 * return null on a missing context, an absent or empty key, or a parse failure instead of
 * throwing.
 */
package ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.alliance.util.AdLogger;

public final class BackgroundTimeManager {

    private static final String PREFS_NAME ="yt_ad_sdk_b_time_manager";
    private static final String KEY_TIME_POINTS ="dpnrt_time_points";
    private static final String KEY_LOG_REPORT_DATA_PREFIX ="log_report_data_";

    public static final Gson gson = new Gson();

    /**
     * Holds the application context, or null when constructed with null; every method checks it
     * before use.
     */
    public Context context;

    public BackgroundTimeManager(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    // ======================== 离线加载 ========================
    /**
     * 加载离线时间点
     */
    public List<Integer> loadTimePoints() {
        if (context == null) {
            AdLogger.errorWithTag("BackgroundTimeManager", "Context is null, cannot load dpnrt");
            return null;
        }

        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String json = prefs.getString(KEY_TIME_POINTS, null);

            if (json != null && !json.isEmpty()) {
                // The TypeToken keeps the element type, so Gson produces Integer elements rather
                // than its default Double for untyped numbers.
                Type type = new TypeToken<List<Integer>>(){}.getType();
                List<Integer> timePoints = gson.fromJson(json, type);
                AdLogger.debug("BackgroundTimeManager", timePoints+""+ (timePoints != null ? timePoints.size() : 0) +"");

                return timePoints;
            }
        } catch (Exception e) {
            AdLogger.errorWithTag("BackgroundTimeManager", e.getMessage()+"");
        }
        // Also reached when the key holds an empty string or when parsing threw.
        return null;
    }

    /**
     * The key is the prefix plus the decimal time point, so 42 reads "log_report_data_42".
     */
    public BusinessData loadLogData(int timestamp) {
        if (context == null) {
            AdLogger.errorWithTag("BackgroundTimeManager", "loadLogData Context 为空");
            return null;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String json = prefs.getString(KEY_LOG_REPORT_DATA_PREFIX + timestamp, null);
            if (json != null && !json.isEmpty()) {
                // BusinessData has no no-argument constructor, so Gson builds it without running
                // the constructor. A map missing from the JSON therefore stays null instead of
                // becoming empty.
                return gson.fromJson(json, BusinessData.class);
            }
        } catch (Exception e) {
            AdLogger.errorWithTag("BackgroundTimeManager", e.getMessage()+"");
        }
        return null;
    }

    public void clearReportedData() {
        try {
            if (context == null) return;

            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // An already empty file skips the edit entirely.
            if (prefs.getAll().isEmpty()){
                AdLogger.debug("BackgroundTimeManager","无需要上报的数据");
                return;
            }

            // The clear drops the time-point list along with every record, so loadTimePoints
            // returns null afterwards.
            prefs.edit().clear().apply();
        } catch (Exception e) {
            AdLogger.errorWithTag("BackgroundTimeManager", "删除所有需要上报的数据 异常: " + e.getMessage());
        }
    }

    // ======================== 内部实体类 ========================

    public static class BusinessData {
        /**
         * Stored as a long, while loadLogData keys records by an int.
         */
        public long timestamp;
        public String uuid;
        public Map logData;
        public Map logExtData;

        public BusinessData(long timestamp, String uuid, Map logData, Map logExtData) {
            this.timestamp = timestamp;
            this.uuid = uuid;
            // Both maps are copied into new HashMaps, and null becomes an empty map, so later
            // changes to the caller's maps don't reach this record.
            this.logData = logData != null ? new HashMap<>(logData) : new HashMap<>();
            this.logExtData = logExtData != null ? new HashMap<>(logExtData) : new HashMap<>();
        }

        @Override
        public String toString() {
            // Prints the map sizes only, not their contents; it null-checks because Gson-built
            // instances may hold null maps.
            return "UnifiedBusinessData{" +
                    "uuid='" + uuid + '\'' +
                    ", logDataSize=" + (logData != null ? logData.size() : 0) +
                    ", logExtDataSize=" + (logExtData != null ? logExtData.size() : 0) +
                    '}';
        }
    }

}
