/*
 * Packages a monitor record with device, app and user context and posts it to
 * ErrorReporter.monitorUrl through ApiClient. sendMonitorMaps turns both maps into JSON and
 * delegates to sendMonitor, which fills an LMonitorParam field by field.
 */
package app.monitor;

import android.os.Build;
import android.text.TextUtils;

import app.net.ApiClient;

import com.google.gson.Gson;
import com.dalrevex.common.utils.SdkConfig;
import com.dalrevex.sdk.UnionSdk;
import com.dalrevex.sdk.log.LMonitorParam;
import com.dalrevex.sdk.utils.NetworkUtils;

import java.util.Map;

public class MonitorReporter {

    /**
     * A null maps stays null as monitor_data, while a null logs becomes an empty monitor_ext in
     * sendMonitor.
     */
    public static void sendMonitorMaps(String type, Map<?,?> maps, Map<?,?> logs) {
        sendMonitor(
                type,
                (maps != null ? new Gson().toJson(maps) : null),
                (logs != null ? new Gson().toJson(logs) : null));
    }

    public static void sendMonitor(String type, String data, String logs) {
        if (logs == null) {
            logs = "";
        }
        LMonitorParam param = new LMonitorParam();
        param.mars_cid = SdkConfig.getInstance().getMarsCid();
        // UnionSdk.sInstance and its init config are dereferenced without checks, so both must
        // exist before any report.
        param.user_id = UnionSdk.sInstance.getInitConfig().openId;
        param.app_name = ActivityLogger.appName;
        param.app_type = "app";
        param.app_platform = "android";
        param.monitor_name = type;
        param.monitor_data = data;
        param.monitor_ext = logs;
        // monitor_time and local_time come from two separate clock reads, so they can differ by a
        // few milliseconds.
        param.monitor_time = "" + System.currentTimeMillis();
        param.local_time = "" + System.currentTimeMillis();
        param.app_version = SdkConfig.getInstance().getAppVersion();
        param.network = NetworkUtils.getNetworkType();
        param.model = getDeviceModel();
        param.os_version = android.os.Build.VERSION.RELEASE;
        // Falls back to an empty string when the http.agent property is unset.
        param.rom = System.getProperty("http.agent", "");
        // No result listener is passed, so the outcome of the post is not observed here.
        ApiClient.postWithParam(ErrorReporter.monitorUrl, param, null);
    }


    /**
     * Returns the lowercased Build.MODEL, or an empty string when it is blank or reading it
     * throws.
     */
    public static String getDeviceModel() {
        try {
            String model = android.os.Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                return model.toLowerCase();
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }
}
