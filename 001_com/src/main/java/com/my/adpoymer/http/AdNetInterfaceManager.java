/*
 * Sends the SDK's requests to its server over HttpURLConnection. The slot-config request runs on
 * the caller's thread, while statistics, bidding reports and page reads run on a shared pool of
 * four threads. A statistic whose POST fails is appended to a JSON array kept in preferences.
 * sendSavedReports posts that whole array as one batch and, on success, keeps only the entries
 * appended after it was read. keep and that removal step lock the singleton, so they never
 * interleave.
 */
package com.my.adpoymer.http;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP of the aggregator's own server: slot config, status statistics and bidding reports.
 * Statistics that cannot be sent now are kept by saveReport and sent with sendSavedReports.
 */
public class AdNetInterfaceManager {

    /**
     * JVM system property that points the SDK's server at another origin (scheme://host:port[/path]).
     */
    public static final String SERVER_URL_PROPERTY = "adpoymer.server.url";
    private static final String SERVER_URL = "https://api.adpoymer.example";
    /**
     * Preference key of the kept statistics, stored as the text of a JSON array or as an empty
     * string.
     */
    private static final String SAVED_REPORTS = "saved_report_list";

    /**
     * Built lazily by the synchronized getInstance. Any context passed on later calls is ignored.
     */
    private static AdNetInterfaceManager instance;
    private final Context context;
    /**
     * Shared by all asynchronous sends and by callers of getScheduler. At most four tasks run at
     * once.
     */
    private final ExecutorService scheduler = Executors.newFixedThreadPool(4);

    private AdNetInterfaceManager(Context context) {
        // Holds the application context, so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdNetInterfaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdNetInterfaceManager(context);
        }
        return instance;
    }

    public static String serverUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        // An empty property counts as unset. A set value is used as the origin, and paths such as
        // /config are appended to it.
        return url == null || url.isEmpty() ? SERVER_URL : url;
    }

    public Executor getScheduler() {
        return scheduler;
    }

    /**
     * Slot config of a space; null when the request failed. Runs on the calling thread.
     */
    public String requestConfig(String key, String spaceId, String suffix, String requestId) {
        // Any failure, including a non-2xx status, is logged and turned into null.
        try {
            JSONObject body = DeviceUtils.getDeviceInfo(context);
            body.put("key", key);
            body.put("spaceId", spaceId);
            body.put("suffix", suffix);
            body.put("requestId", requestId);
            body.put("sdkv", "5.9.01");
            return post(serverUrl() + "/config", body.toString());
        } catch (Exception e) {
            LogUtil.i("requestConfig failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sends one status statistic of an ad (request, show, click, fail...) with its touch data.
     */
    public void sendStatistics(Context context, ConfigResponseModel.Config config, int type, int subType, String code,
                               float startX, float startY, float endX, float endY, float pressure, float size,
                               float pressureEndX, float pressureEndY, View view) {
        // The body is built on the calling thread, so the view size and timestamp are taken at
        // call time, not at send time.
        JSONObject body = statistic(config, type, subType, code, startX, startY, endX, endY, pressure, size,
                pressureEndX, pressureEndY, view);
        scheduler.execute(() -> {
            // A failed send is not retried now. The statistic is kept for sendSavedReports.
            if (!sendQuietly(serverUrl() + "/statistics", body.toString())) {
                keep(body);
            }
        });
    }

    /**
     * Like sendStatistics for an ad shown from the switch cache; subTypeExtra tells the cache kind.
     */
    public void sendSwitchStatistics(Context context, ConfigResponseModel.Config config, int type, int subType, String code,
                                     float startX, float startY, float endX, float endY, float pressure, float size,
                                     float pressureEndX, float pressureEndY, View view, int subTypeExtra) {
        JSONObject body = statistic(config, type, subType, code, startX, startY, endX, endY, pressure, size,
                pressureEndX, pressureEndY, view);
        // If adding switchType fails, the statistic is still sent without it.
        try {
            body.put("switchType", subTypeExtra);
        } catch (Exception ignored) {
        }
        scheduler.execute(() -> {
            if (!sendQuietly(serverUrl() + "/statistics", body.toString())) {
                keep(body);
            }
        });
    }

    /**
     * Keeps a statistic to send later (see sendSavedReports).
     */
    public void saveReport(Context context, ConfigResponseModel.Config config, int type, int subType, String code,
                           float startX, float startY, float endX, float endY, float pressure, float size,
                           float pressureEndX, float pressureEndY, View view) {
        // Kept without any attempt to send it now.
        keep(statistic(config, type, subType, code, startX, startY, endX, endY, pressure, size,
                pressureEndX, pressureEndY, view));
    }

    /**
     * Sends the statistics kept by saveReport and clears them when the server took them.
     */
    public void sendSavedReports() {
        String saved;
        synchronized (this) {
            // Read under the lock, but the POST runs outside it, so keep is not blocked during the
            // network call.
            saved = PreferanceUtil.getString(context, SAVED_REPORTS);
        }
        // keep and the removal step store an empty string, not an empty array, when there is
        // nothing left.
        if (saved.isEmpty()) {
            return;
        }
        // If the batch fails, the list is left unchanged and goes out again on the next call.
        if (sendQuietly(serverUrl() + "/statistics/batch", saved)) {
            synchronized (this) {
                String now = PreferanceUtil.getString(context, SAVED_REPORTS);
                try {
                    JSONArray current = now.isEmpty() ? new JSONArray() : new JSONArray(now);
                    JSONArray rest = new JSONArray();
                    // Entries appended by keep during the POST sit after the sent ones, so the
                    // sent count is skipped. For example, if 3 were sent and 5 are stored now,
                    // entries 3 and 4 stay.
                    for (int i = new JSONArray(saved).length(); i < current.length(); i++) {
                        rest.put(current.get(i));
                    }
                    PreferanceUtil.saveString(context, SAVED_REPORTS, rest.length() == 0 ? "" : rest.toString());
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Bidding report of one round: a row per platform request.
     */
    public void report(Context context, List<MyReportBody> bodies, String spaceId) {
        // A null or empty list sends nothing.
        if (bodies == null || bodies.isEmpty()) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("spaceId", spaceId);
            // The list is serialized by JsonResolver and parsed back into a JSONArray, so it nests
            // as an array, not as a quoted string.
            body.put("bodies", new JSONArray(JsonResolver.toJson(bodies)));
            // The send result is ignored. A failed bidding report is not kept.
            scheduler.execute(() -> sendQuietly(serverUrl() + "/report", body.toString()));
        } catch (Exception e) {
            LogUtil.i("report failed: " + e.getMessage());
        }
    }

    /**
     * Reads the text of a permission page.
     */
    public void getGdtPersiomInfo(String url, PermissionResult result) {
        // Both callbacks run on a pool thread, not on the main thread.
        scheduler.execute(() -> {
            try {
                result.onGetSuccess(get(url));
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null".
                result.onGetError(String.valueOf(e.getMessage()));
            }
        });
    }

    private JSONObject statistic(ConfigResponseModel.Config config, int type, int subType, String code,
                                 float startX, float startY, float endX, float endY, float pressure, float size,
                                 float pressureEndX, float pressureEndY, View view) {
        JSONObject body = new JSONObject();
        // JSONObject.put throws on a NaN or infinite number. The catch then returns only the
        // fields filled before that one.
        try {
            body.put("spaceId", config.getSpaceId());
            body.put("platformId", config.getPlatformId());
            body.put("uid", config.getUid());
            body.put("type", type);
            body.put("subType", subType);
            body.put("code", code);
            body.put("price", config.getPrice());
            body.put("currentPrice", config.getCurrentPirce());
            body.put("period", config.getPeriod());
            body.put("startX", startX);
            body.put("startY", startY);
            body.put("endX", endX);
            body.put("endY", endY);
            body.put("pressure", pressure);
            body.put("size", size);
            body.put("pressureEndX", pressureEndX);
            body.put("pressureEndY", pressureEndY);
            // A null view reports a size of 0 by 0.
            body.put("viewWidth", view == null ? 0 : view.getWidth());
            body.put("viewHeight", view == null ? 0 : view.getHeight());
            body.put("ts", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        return body;
    }

    /**
     * Synchronized, so concurrent failures and the removal in sendSavedReports cannot lose each
     * other's writes in this read-modify-write.
     */
    private synchronized void keep(JSONObject statistic) {
        try {
            String saved = PreferanceUtil.getString(context, SAVED_REPORTS);
            // If the stored text is not a JSON array, parsing throws and this statistic is
            // dropped.
            JSONArray list = saved.isEmpty() ? new JSONArray() : new JSONArray(saved);
            list.put(statistic);
            PreferanceUtil.saveString(context, SAVED_REPORTS, list.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true only when post completes without an exception. The answer body is discarded.
     */
    private boolean sendQuietly(String url, String body) {
        try {
            post(url, body);
            return true;
        } catch (Exception e) {
            LogUtil.i("send failed: " + url + " " + e.getMessage());
            return false;
        }
    }

    /**
     * POST of a JSON body; the answer body for a 2xx status, else an exception.
     */
    public static String post(String url, String json) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each time out after five seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            // The request body is written and its stream closed before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return read(connection);
        } finally {
            // Disconnects even when writing or reading throws.
            connection.disconnect();
        }
    }

    /**
     * Uses the connection's default method, GET, with no body.
     */
    static String get(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(HttpURLConnection connection) throws java.io.IOException {
        int status = connection.getResponseCode();
        // A non-2xx status becomes an IOException. For example, a 404 makes sendQuietly return
        // false, so the statistic is kept.
        if (status < 200 || status >= 300) {
            throw new java.io.IOException("http status " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8, whatever charset the server declared.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
