/*
 * Sends named activity events as POST parameters to a fixed tracking endpoint. reportActivityJson
 * first flattens a JsonObject into the string map. Both static entry points then go through the
 * shared INSTANCE to sendActivity. sendActivity turns the map into one JSON string, adds app,
 * version and platform fields from SdkConfig, and posts through ApiClient. The result of the post
 * is only printed to stdout.
 */
package app.monitor;

import android.text.TextUtils;

import app.net.ApiClient;
import app.net.HttpUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalrevex.common.utils.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class ActivityLogger {

    /**
     * This is sent as app_name here and is also read by MonitorReporter, so assigning to this
     * non-final field changes both reports.
     */
    public static String appName = "union_sdk_android";

    public static final String ACTIVITY_LOG_URL = "https://tracker.service.example/mobile-tracker/router.do?service=mobile.activityinfo.logger";

    /**
     * Entries of jsonObject are written into containers and replace values under the same keys, so
     * a caller's map is changed in place; a null map gets a fresh one. JSON null values become
     * empty strings, as do values whose getAsString throws, such as nested objects. For example,
     * {"a":1,"b":null} adds a="1" and b="".
     */
    public static void reportActivityJson(String action, Map<String, String> containers, JsonObject jsonObject) {
        if (containers == null) {
            containers = new HashMap<>();
        }

        if (jsonObject != null) {
            try {
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    String key = entry.getKey();
                    if (key == null) {
                        key = "";
                    }

                    JsonElement value = entry.getValue();
                    String val = "";
                    if (value != null && !value.isJsonNull()) {
                        try {
                            val = value.getAsString();
                        } catch (Exception e) {
                        }
                    }

                    containers.put(key, val);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        // This still runs when jsonObject is null, sending only what containers already holds.
        INSTANCE.sendActivity(action, containers);
    }

    public static void reportActivity(String action, Map<String, String> containers) {
        INSTANCE.sendActivity(action, containers);
    }

    /**
     * Both static entry points delegate to this shared instance.
     */
    public static final ActivityLogger INSTANCE = new ActivityLogger();

    public ActivityLogger() {
    }

    /**
     * A null or empty action drops the event silently. The whole property map goes out as a single
     * JSON string under activity_propety; a null map leaves that key out entirely. mid and
     * app_version are read from SdkConfig on every call.
     */
    public final void sendActivity(String action, Map<String, String> container) {
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("activity", action);
        if(container != null) {
            params.put("activity_propety", new Gson().toJson(container));
        }
        params.put("mid", SdkConfig.getInstance().getMarsCid());
        params.put("app_version", SdkConfig.getInstance().getAppVersion());
        params.put("os", "android");
        params.put("opsystem", "android");
        params.put("app_name", appName);

        // Exceptions thrown directly by postParams are swallowed and printed only in debug mode,
        // while outcomes delivered to the listener are just printed.
        try {
            ApiClient.postParams(ACTIVITY_LOG_URL, params, new HttpUtils.ResultListener() {
                @Override
                public void onFailure(int status, Exception e) {
                    System.out.println("sendLog onFail code:" + status + ", e:" + e.getMessage());
                }

                @Override
                public void onSuccess(int status, String response) {
                    System.out.println("sendLog onSuccess code:" + status + ", respBody:" + response);
                }
            });
        } catch (Exception e) {
            if (SdkConfig.getInstance().isDebug()) {
                e.printStackTrace();
            }
        }
    }


}
