/*
 * Gathers device, locale, storage and app-package details for ad requests from system APIs through
 * the stored application context. Methods that need the context fall back to empty strings, zero
 * sizes, or the portrait and phone codes when it is null. Lookups through the package manager and
 * system services catch exceptions and return empty strings. Nothing is cached, so each call
 * queries the system again.
 */
package com.seldenix.ssp.ad.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 读取请求广告时上报的设备与应用信息。
 */
public final class DeviceInfoReader {
    private final Context context;

    public DeviceInfoReader(Context context) {
        // Keeps the application context instead of the one passed in, so holding this reader does
        // not keep an Activity alive; a null argument is accepted and triggers the fallbacks.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** 是否不读取需要原生库的信息（本机未带原生库，恒为 true）。 */
    public boolean isNativeInfoDisabled() {
        return true;
    }

    public String formatTime(long millis) {
        // A new formatter on every call avoids sharing SimpleDateFormat, which is not thread-safe;
        // the result is in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public String getCookieId() {
        // A name-based UUID (version 3, MD5) over "cookie:" plus the Android ID, so it stays
        // stable for a device; the bytes use the platform default charset.
        return UUID.nameUUIDFromBytes(("cookie:" + getAndroidId()).getBytes()).toString();
    }

    public String getGid() {
        // Same scheme as getCookieId but with the gid: prefix, so the two values differ for the
        // same device.
        return UUID.nameUUIDFromBytes(("gid:" + getAndroidId()).getBytes()).toString();
    }

    private String getAndroidId() {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 屏幕宽高（px）。 */
    public int[] getResolution() {
        DisplayMetrics metrics = getDisplayMetrics();
        // Returns {0, 0} without a context; a 1080 by 2400 portrait display gives {1080, 2400},
        // with the values swapped when the device is in landscape.
        return metrics == null ? new int[]{0, 0} : new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public DisplayMetrics getDisplayMetrics() {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    /** 1 竖屏，2 横屏。 */
    public int getOrientation() {
        // Any configuration other than landscape, including undefined, maps to 1.
        return context == null ? 1 : context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    /** 1 手机，2 平板。 */
    public String getDeviceType() {
        if (context == null) {
            return "1";
        }
        // The mask keeps only the size class: LARGE and XLARGE count as a tablet (2), while
        // UNDEFINED, SMALL and NORMAL count as a phone (1).
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "2" : "1";
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getFullLanguage() {
        // The full locale form such as zh_CN, unlike the bare language code above.
        return Locale.getDefault().toString();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** 可用 / 总存储（字节）。 */
    public String getDiskInfo() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Measures the data partition, giving for example 2000000000/64000000000; any
            // exception returns an empty string.
            return stat.getAvailableBytes() + "/" + stat.getTotalBytes();
        } catch (Exception e) {
            return "";
        }
    }

    /** 虚拟机可用 / 最大内存（字节）。 */
    public String getMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        // Describes the app's Java heap (free space in the current heap and the maximum it may
        // grow to), not the device's RAM.
        return runtime.freeMemory() + "/" + runtime.maxMemory();
    }

    public String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getAppInstallTime() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : String.valueOf(info.firstInstallTime);
    }

    /** 首次安装后未更新过为 1，否则 0。 */
    public int getIsNew() {
        PackageInfo info = getPackageInfo();
        // A missing package info also yields 0.
        return info != null && info.firstInstallTime == info.lastUpdateTime ? 1 : 0;
    }

    public String getOneTime() {
        PackageInfo info = getPackageInfo();
        // The first-install time rendered through formatTime in local time; empty when the package
        // info is missing.
        return info == null ? "" : formatTime(info.firstInstallTime);
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flag 0 asks for no extra data; NameNotFoundException or any other failure becomes
            // null, which callers turn into an empty string or 0.
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUserAgent() {
        try {
            // If reading the WebView user agent throws, the http.agent system property is used
            // instead, or an empty string when that is unset.
            return context == null ? "" : WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            String ua = System.getProperty("http.agent");
            return ua == null ? "" : ua;
        }
    }

    public String getCarrier() {
        try {
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkOperator gives the MCC and MNC digits of the registered network; a null
            // manager, a null result or an exception gives an empty string.
            return tm == null || tm.getNetworkOperator() == null ? "" : tm.getNetworkOperator();
        } catch (Exception e) {
            return "";
        }
    }

    /** 以下为特定厂商服务的版本，取不到时为空。 */
    public String getAaid() {
        return "";
    }

    public String getHmsVersion() {
        return getVersionOf("com.huawei.hwid");
    }

    public String getHmsCoreVer() {
        return getVersionOf("com.huawei.hwid");
    }

    public String getHmsAgVerCode() {
        return getVersionOf("com.huawei.appmarket");
    }

    public String getAppStoreVersion() {
        return getVersionOf("com.huawei.appmarket");
    }

    private String getVersionOf(String packageName) {
        try {
            // A package that is not installed throws NameNotFoundException, which returns an empty
            // string just like a missing versionName.
            PackageInfo info = context == null ? null : context.getPackageManager().getPackageInfo(packageName, 0);
            return info == null || info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
