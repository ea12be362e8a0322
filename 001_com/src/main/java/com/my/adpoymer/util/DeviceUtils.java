/*
 * Collects device facts and small helpers for requests and views: network state, an emulator
 * check, screen size, sensor presence, a reflective lookup of a running activity, a sampled box
 * blur and a JSON device description. Most methods are stateless static calls that read a system
 * service or Build. The one shared state is a static field holding the last CSJ mediation extra
 * info. getDeviceInfo reuses isNetSystemUsable for its "net" flag, and several helpers pass
 * straight through to TailorUtils.
 */
package com.my.adpoymer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.my.adpoymer.ad.tailor.util.TailorUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Device facts the requests and views need.
 */
public class DeviceUtils {

    /**
     * Static, so it lasts for the process; each call to setCsjGromoreMediaExtraInfoCache replaces
     * the earlier value.
     */
    private static Object csjGromoreMediaExtraInfo;

    /**
     * Ads may be requested: the SDK itself keeps no privacy gate beyond the host's consent.
     */
    public static boolean isCanPrivacyAd(Context context) {
        // Only a null check, so any non-null context returns true.
        return context != null;
    }

    public static Activity getActivity(Context context) {
        return TailorUtils.getActivity(context);
    }

    public static boolean isNetSystemUsable(Context context) {
        // A missing ConnectivityManager counts as no network instead of throwing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which gives false.
        return info != null && info.isConnected();
    }

    /**
     * Emulators get no tc clicks.
     */
    public static boolean isInvertDev(Context context) {
        // Either test alone is enough; both read Build constants, so the context is never read.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator");
    }

    public static int[] getDeviceScreenWidthHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Raw pixels from the resources' display metrics, width first, for example {1080, 2340}.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static double convertToDouble(Object value) {
        try {
            // Numbers convert directly; anything else is parsed from its string form. "3.5" gives
            // 3.5, while "abc" and a null (read as "null") fail to parse and give 0.
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int stringToInt(String value) {
        return TailorUtils.convertStringToInt(value);
    }

    public static boolean isShakePressureSensors(Context context) {
        return hasSensor(context, Sensor.TYPE_ACCELEROMETER);
    }

    public static boolean isTwistProscopeSensors(Context context) {
        return hasSensor(context, Sensor.TYPE_GYROSCOPE);
    }

    private static boolean hasSensor(Context context, int type) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing SensorManager and a missing default sensor of that type both give false.
        return manager != null && manager.getDefaultSensor(type) != null;
    }

    public static boolean isCheckPusClass(String className) {
        return TailorUtils.isPusClass(className);
    }

    /**
     * Keeps the mediation extra info of the last CSJ ad for its views.
     */
    public static void setCsjGromoreMediaExtraInfoCache(Context context, Object info) {
        // Replaces any earlier value; the context is not read.
        csjGromoreMediaExtraInfo = info;
    }

    /**
     * A running activity of the named class, found in the ActivityThread; null when none.
     */
    public static Activity getActivityFromActivityThread(String className) {
        try {
            // Reads hidden framework state by reflection. Any failure (class, method, field or
            // cast) falls to the catch and yields null.
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field field = threadClass.getDeclaredField("mActivities");
            field.setAccessible(true);
            // The values of mActivities are the thread's activity records, each holding its
            // Activity in a field named "activity".
            for (Object record : ((Map<?, ?>) field.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                // The fully qualified class name must match exactly. The first match in the map's
                // iteration order is returned.
                if (activity != null && activity.getClass().getName().equals(className)) {
                    return activity;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Box blur of the bitmap (radius in px); with canReuse the bitmap itself is changed.
     */
    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuse) {
        // Blurs in place only when canReuse is set and the bitmap is mutable. Otherwise it blurs a
        // mutable ARGB_8888 copy and leaves the source untouched.
        Bitmap bitmap = canReuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // A separate output buffer, so every average reads unblurred neighbours instead of pixels
        // already changed in this pass.
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Samples the square with step max(1, radius/2). Radius 4 steps by 2 over offsets
                // -4,-2,0,2,4, giving 25 samples. Radius 1 gives 9 samples, and radius 0 gives
                // only the pixel itself.
                for (int dy = -radius; dy <= radius; dy += Math.max(1, radius / 2)) {
                    for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 2)) {
                        // Offsets past an edge clamp to the nearest edge pixel, so pixels near the
                        // border weigh edge values more.
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int yy = Math.min(h - 1, Math.max(0, y + dy));
                        int p = pixels[yy * w + xx];
                        // The unsigned shift keeps alpha in 0..255; the other channels are shifted
                        // and masked to their byte.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // Truncating integer averages keep each channel in 0..255, so the four shifted
                // fields never overlap.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Device fields sent with the SDK's requests.
     */
    public static JSONObject getDeviceInfo(Context context) throws org.json.JSONException {
        JSONObject device = new JSONObject();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        device.put("os", "android");
        device.put("osv", Build.VERSION.RELEASE);
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        device.put("sw", metrics.widthPixels);
        device.put("sh", metrics.heightPixels);
        device.put("pkg", context.getPackageName());
        // 1 when an active network is connected, else 0.
        device.put("net", isNetSystemUsable(context) ? 1 : 0);
        return device;
    }
}
