// Stand-in for the ShuMeng (shuzilm) device-fingerprint SDK: getQueryID answers (posted on the main looper) with a
// 32-hex-digit id derived from the device's Android ID.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Main {
    public static void init(Context context, String appKey, boolean isDebug) {
    }

    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, boolean isOnce, Listener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = "shuzilm:" + (androidId == null ? "" : androidId);
        String id = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
    }
}
