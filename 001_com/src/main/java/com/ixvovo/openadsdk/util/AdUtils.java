/*
 * Static helpers for native ads, device properties and ad landing targets. Most ad helpers cast
 * INativeAd to AdData, so they expect the SDK's own ad objects. Shake support combines the
 * app-level sensor switch, the ad's interaction info and whether its deep link resolves to an
 * activity. Shake sensitivity keeps a per-slot day marker in PrefsUtils, so a separate
 * first-of-day value can apply once per day. The parsing helpers return 0 or -1 instead of
 * throwing, and broadcasts and intent resolution use the SDK's application context.
 */
package com.ixvovo.openadsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ixvovo.openadsdk.api.FanTiAdSdk;
import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.common.AdDpUtils;
import com.ixvovo.openadsdk.core.InsightSdk;
import com.ixvovo.openadsdk.entity.insight.AdInteractInfo;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.shake.ShakeConfig;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Map;

public class AdUtils {
    public static String getBootTimeSeconds() {
        // 当前时间减去开机以来经过的时长，即开机时刻（秒）
        return String.valueOf((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000);
    }

    /**
     * Returns 0 when the extra info is missing, has no "price" key, or maps that key to null.
     */
    public static double getPrice(INativeAd nativeAd) {
        Map<String, Object> extralInfo = nativeAd.getExtraInfo();
        if (extralInfo != null && extralInfo.containsKey("price")) {
            Object objPrice = extralInfo.get("price");
            return objPrice != null ? (double) objPrice : 0;
        }
        return 0;
    }

    /**
     * Returns -1 for a null ad; otherwise returns the type stored on the AdData.
     */
    public static int getAdType(INativeAd nativeAd) {
        if (nativeAd == null) {
            return -1;
        }
        return ((AdData) nativeAd).getAdType();
    }

    /**
     * Returns null without interaction info. The threshold defaults to the ad's sensitivity. On a
     * day-of-year that differs from the slot's stored day, a firstSensitivity that parses to a
     * positive int is used instead, and the day is recorded. For example, with stored 41, today 42
     * and firstSensitivity "12", the threshold is 12 and 42 is stored, so later calls that day use
     * the normal sensitivity. If firstSensitivity is "0", "12.5" or not a number, nothing is
     * stored and the check repeats on each call.
     */
    public static ShakeConfig getSensitivityInfo(INativeAd nativeAd) {
        AdData ad = (AdData)nativeAd;
        if (ad == null || ad.getInteractInfo() == null) {
            return null;
        }

        ShakeConfig shakeConfig = new ShakeConfig();
        //摇一摇灵敏度相关功能
        AdInteractInfo interactInfo = ad.getInteractInfo();
        Calendar c = Calendar.getInstance();
        int currentDayOfYear = c.get(Calendar.DAY_OF_YEAR);
        // Without a slot_id the key becomes "_sensitivity_time", which all such ads then share.
        String slotId = "";
        if (nativeAd.getExtraInfo() != null && nativeAd.getExtraInfo().containsKey("slot_id")) {
            slotId = nativeAd.getExtraInfo().get("slot_id").toString();
        }

        float sensitivity = AdUtils.toFloat(interactInfo.getSensitivity());
        String keyTime = slotId + "_sensitivity_time";
        long oldDayOfYear = PrefsUtils.getLong(keyTime);
        if(oldDayOfYear != currentDayOfYear) {
            if(AdUtils.toInt(interactInfo.getFirstSensitivity()) > 0) {
                PrefsUtils.putLong(keyTime, currentDayOfYear);
                sensitivity = AdUtils.toFloat(interactInfo.getFirstSensitivity());
            }
        }
        shakeConfig.setThreshold(sensitivity);

        // Two-way shake is enabled only when the flag is exactly "1".
        boolean isTwoWayShake = "1".equals(interactInfo.getTwoWayShake());
        shakeConfig.setEnabled(isTwoWayShake);

        return shakeConfig;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get through reflection; any failure, such as a
     * missing class or method, returns defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns 0 and logs for null or unparsable input; toInt below does the same, so "3.5" gives 0
     * there.
     */
    public static float toFloat(String str) {
        float value = 0;
        try {
            value = Float.parseFloat(str);
        } catch (Exception e) {
            Log.e("Utils", "toFloat: " + e.getMessage());
        }
        return value;
    }

    public static int toInt(String str) {
        int value = 0;
        try {
            value = Integer.parseInt(str);
        } catch (Exception e) {
            Log.e("Utils", "toInt: " + e.getMessage());
        }
        return value;
    }

    /**
     * 发送关闭WebView的广播
     */
    public static void sendCloseWebViewBroadcast() {
        // The broadcast uses an action string only and is sent through the SDK's application
        // context. Nothing is sent when that context is null, and errors are logged instead of
        // thrown.
        try {
            Context context = InsightSdk.getInstance().getApplication();
            if (context != null) {
                Intent intent = new Intent("com.ixvovo.openadsdk.action.CLOSE_WEBVIEW");
                context.sendBroadcast(intent);
                LogUtil.debug("AdUtils", "Send close WebView broadcast");
            }
        } catch (Exception e) {
            LogUtil.error("AdUtils", "Send close WebView broadcast error: " + e.getMessage());
        }
    }

    /**
     * 发送关闭下载App的广播
     */
    public static void sendCloseDownloadAppBroadcast() {
        // Works the same as the WebView close broadcast above, but with the download-app action.
        try {
            Context context = InsightSdk.getInstance().getApplication();
            if (context != null) {
                Intent intent = new Intent("com.ixvovo.openadsdk.action.CLOSE_DOWNLOAD_APP");
                context.sendBroadcast(intent);
                LogUtil.debug("AdUtils", "Send close Download App broadcast");
            }
        } catch (Exception e) {
            LogUtil.error("AdUtils", "Send close Download App broadcast error: " + e.getMessage());
        }
    }

    public static boolean getSpBoolean(Context context, String key, boolean def) {
        boolean value = false;
        try {
            // Reads from the fixed preference file "fanti_demo_sp_file".
            SharedPreferences sp = context.getSharedPreferences("fanti_demo_sp_file", Context.MODE_PRIVATE);
            value = sp.getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns true only when all of these hold: the app config allows sensors, the ad has
     * interaction info, its shake flag is "1", and its landing target is resolvable.
     */
    public static boolean canShake(INativeAd nativeAd) {
        FanTiAppConfig appConfig = InsightSdk.getInstance().getConfig();
        // 检测摇一摇开关
        if(appConfig == null || appConfig.getCustomControl() == null) return false;
        if(!appConfig.getCustomControl().isCanUseSensor()) return false;

        if (nativeAd == null) return false;
        AdData ad = (AdData)nativeAd;
        if(ad.getInteractInfo() == null) return false;
        AdInteractInfo interactInfo = ad.getInteractInfo();
        if("1".equals(interactInfo.getShake())) {
            return isLandingResolvable(ad);
        }

        return false;
    }

    /**
     * An ad with no deep link counts as resolvable; a deep link that is present must resolve to an
     * activity.
     */
    public static boolean isLandingResolvable(AdData ad) {
        String deepLink = ad.getDeepLink();//获取DeepLink地址
        if(!TextUtils.isEmpty(deepLink)) {
            return canResolveUri(deepLink);
        }
        return true;
    }

    /**
     * Unlike isLandingResolvable, an empty deep link gives false here. The link is parsed as an
     * intent: URI, and a parse failure leaves intent null, which also gives false.
     */
    public static boolean canForwardToActivity(AdData adData) {

        String deepLink = adData.getDeepLink();
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = null;
        try {
            intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            Log.e("AdUtils", "URISyntaxException " + e.getMessage());
        }
        if (intent == null || FanTiAdSdk.getContext().getPackageManager().resolveActivity(intent, 0) == null) {
            Log.e("AdUtils", "forwardToActivity intent is null or not resolveActivity.");
            return false;
        }
        return true;
    }

    public static boolean isSystemDpJump(AdData ad) {
        // Returns true if the "handleJumpApp" preference is set or the ad's deep-link config type
        // is 1.
        boolean handleDpJump = getSpBoolean(FanTiAdSdk.getContext(), "handleJumpApp", false);
        int dpCfgType = AdDpUtils.getDpCfgType(ad);
        LogUtil.debug("AdUtils", "isSystemDpJump: handleJumpApp = " + handleDpJump + ", dpCfgType = " + dpCfgType);
        if(handleDpJump || dpCfgType == 1) return true;
        return false;
    }

    /**
     * Uses the same parse-and-resolve check as canForwardToActivity, returning false for an empty
     * link, an unparsable link or no matching activity.
     */
    public static boolean canResolveUri(String deepLink) {
        if(TextUtils.isEmpty(deepLink)) return false;

        Intent intent = null;
        try {
            intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            Log.e("AdUtils", "URISyntaxException " + e.getMessage());
        }
        boolean valid = false;
        if (intent != null && FanTiAdSdk.getContext().getPackageManager().resolveActivity(intent, 0) != null) {
            valid = true;
        }
        return valid;
    }

    /**
     * Returns -1 for a null ad or a value that is not an integer string.
     */
    public static int getAdIntValue(INativeAd nativeAd) {
        if (nativeAd == null) {
            return -1;
        }
        String value = ((AdData) nativeAd).getAdIntString();
        int ec = -1;
        try {
            ec = Integer.parseInt(value);
        } catch (Exception e) {
            //ignore exception
        }
        return ec;
    }

    public static boolean isAdFlagSet(INativeAd nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        return ((AdData) nativeAd).isAdFlagSet();
    }

    public static boolean hasVideoUrl(INativeAd nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        AdData adData = (AdData) nativeAd;
        return adData.getVideoInfo() != null && !TextUtils.isEmpty(adData.getVideoInfo().getUrl());
    }

    public static String getBuildTimeSeconds() {
        // Build.TIME is in milliseconds, so this gives the build time in seconds as a string.
        return String.valueOf(Build.TIME / 1000);
    }
}
