/*
 * Collects static helpers for an ad SDK: daily or two-hourly show and request caps, a rule check
 * on an OpEntry, remapping of a failure code, and reads of device state such as battery, sensors,
 * proxy, VPN, ADB and install times. Each cap keeps a counter and a timestamp in PreferanceUtil
 * under its own keys. When the timestamp is more than one period old, the counter goes back to 1
 * and the timestamp to now, so each window is rolling and starts at the first call after the old
 * one ended. Some caps only compare the counter, while requestRollfrequency, requestfrequency and
 * insertClient also add one to it on success. The device helpers share no state and mostly turn
 * failures into fixed default values.
 */
package com.my.adpoymer.util.refutil;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;

import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Enumeration;

/**
 * Has no instance state; every member is static, and all shared state lives in preferences keyed
 * by the literal strings below.
 */
public class NomalUtil {

    /**
     * 每日次数限制，超过一天后计数重置
     *
     * @param context
     * @param charges 每日最大次数
     * @return 是否未超过次数
     */
    public static boolean lightPinCi(Context context, int charges) {
        // A stored time older than 24 hours starts a new window with the counter at 1; counting
        // starts at 1, not 0.
        if (PreferanceUtil.getLong(context, "lighttime") < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(context, "light", 1);
            PreferanceUtil.saveLong(context, "lighttime", System.currentTimeMillis());
        }
        // The check `< charges + 1` means "at most charges". With charges = 3, counters 1 to 3
        // pass and 4 fails. This method only reads the counter and never increments it.
        if (PreferanceUtil.getInt(context, "light") < charges + 1) {
            return true;
        }
        return false;
    }

    /**
     * Works like the two-argument form, but the keys get type appended, so each type has its own
     * counter and window.
     */
    public static boolean lightPinCi(Context context, int charges,String type) {
        if (PreferanceUtil.getLong(context, "lighttime"+type) < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(context, "light"+type, 1);
            PreferanceUtil.saveLong(context, "lighttime"+type, System.currentTimeMillis());
        }
        if (PreferanceUtil.getInt(context, "light"+type) < charges + 1) {
            return true;
        }
        return false;
    }

    /**
     * adLoad: 加载失败优化[0：原逻辑，1：加载失败优化]
     * after_opt_ad_send_num：加载失败优化后广告最大加载次数（加载失败优化打开时有效，为最大次数+最大次数的一半向上取整）
     *
     * @param context
     * @param charges
     * @param type    adtype
     * @return
     */
    public static boolean FreClient(Context context, int charges, String type) {
        // A reset clears both the "fre" counter and the "tolerance_optimeize" counter for this
        // type at the same moment, so they always share one window.
        if (PreferanceUtil.getLong(context, "fretime"+type) < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(context, "fre"+type, 1);
            PreferanceUtil.saveLong(context, "fretime"+type, System.currentTimeMillis());
            // Sets the second counter that takes over once the "fre" count passes charges, but
            // only while the adLoad preference is 1.
            PreferanceUtil.saveInt(context, "tolerance_optimeize"+type, 1);

        }
        // An adLoad value of 1 allows a second allowance. Any other value, including one that
        // ProjectUtil cannot convert to 1, uses the plain cap in the else branch.
        if (ProjectUtil.convertStringToInt(PreferanceUtil.getString(context, "adLoad")) == 1) {
            if (PreferanceUtil.getInt(context, "fre"+type) < charges + 1) {
                return true;
            } else {
                // Sets the limit to charges plus half of charges, rounded up. With charges = 4 it
                // is 4 + 2 = 6; with charges = 5 it is 5 + ceil(2.5) = 8.
                int after_opt_ad_send_num = charges + (int) Math.ceil(charges / 2.0);
                // The tolerance counter may reach after_opt_ad_send_num inclusive. With charges =
                // 5, values up to 8 pass.
                if (PreferanceUtil.getInt(context, "tolerance_optimeize"+type) < after_opt_ad_send_num + 1) {
                    return true;
                } else {
                    return false;
                }
            }

        } else {
            // Without the adLoad option, this is the same "at most charges" test as lightPinCi.
            if (PreferanceUtil.getInt(context, "fre"+type) < charges + 1) {
                return true;
            }
            return false;
        }

    }

    /**
     * Takes type but does not use it for its keys, so every caller shares the single "insert"
     * counter and "insert_showtime" window.
     */
    public static boolean InsertAdapterClient(Context context, int charges, String type) {
        if (PreferanceUtil.getLong(context, "insert_showtime") < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(context, "insert", 1);
            PreferanceUtil.saveLong(context, "insert_showtime", System.currentTimeMillis());
        }
        // Reads only: the counter is compared but never incremented here.
        if (PreferanceUtil.getInt(context, "insert") < charges + 1) {
            return true;
        }
        return false;
    }


    /**
     * Returns true only when getFre is between 0 and 5. Then either getDresp is negative and every
     * listed getter stays at or below its limit, or getDresp lies in [200, 1000).
     */
    public static boolean SspConfirm(OpEntry opEntry) {
        // Any getFre outside 0 to 5 returns false at once, without looking at the other fields.
        if (opEntry.getFre() <= 5 && opEntry.getFre() >= 0) {
            // A negative getDresp picks the threshold checks. The first limit that is exceeded
            // returns false, so the order of the checks does not change the result.
            if (opEntry.getDresp() < 0) {
                if (opEntry.getAt() > 15) {
                    return false;
                }
                if (opEntry.getSyt() > 10) {
                    return false;
                }
                if (opEntry.getXxln() > 2) {
                    return false;
                }
                if (opEntry.getFpc() > 5) {
                    return false;
                }

                if (opEntry.getFs() > 2) {
                    return false;
                }
                if (opEntry.getFr() > 100) {
                    return false;
                }
                if (opEntry.getFo() > 10) {
                    return false;
                }
            } else {
                // A non-negative getDresp is accepted only from 200 up to 999. For example, 150
                // and 1000 both fail, while 200 passes.
                if (opEntry.getDresp() >= 1000 || opEntry.getDresp() < 200) {
                    return false;
                }
            }

        } else {
            return false;
        }
        return true;
    }


    /**
     * 0 成功 1 无广告 2 广告展示或播放失败 3 广告关闭无字段、关闭上报出现异常 4 广告加载失败 5 全屏视频出现异常
     *
     * @param mContext
     * @param dlsb
     * @return
     */
    public static int chanegreport(Context mContext, int dlsb, int sb_voice_error_type) {
        // Remaps only when the stored "dlsb" count is greater than sb_voice_error_type. For
        // example, with a stored 3 and sb_voice_error_type 2, 3 ≥ 3 holds and the remap applies.
        if (PreferanceUtil.getInt(mContext, "dlsb") >= sb_voice_error_type + 1) {
            // Under the remap, code 1 becomes 0, 4 becomes 2 and 5 becomes 3. Every other code,
            // and every code when the test fails, is returned unchanged.
            if (dlsb == 1) {
                return 0;
            }
            if (dlsb == 4) {
                return 2;
            }
            if (dlsb == 5) {
                return 3;
            }
            return dlsb;
        } else {
            return dlsb;
        }
    }

    /**
     * The Context argument is named charges and the limit is named i. The window is two hours, and
     * the keys do not include s, so all callers share one "floatc" counter.
     */
    public static boolean dlsbFloatClient(Context charges, int i, String s) {
        // 计数每两小时重置
        if (PreferanceUtil.getLong(charges, "floatshowtime") < (System.currentTimeMillis() - 2 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(charges, "floatc", 1);
            PreferanceUtil.saveLong(charges, "floatshowtime", System.currentTimeMillis());
        }
        // Reads only: it passes while the counter is at most i, and this method never increments
        // it.
        if (PreferanceUtil.getInt(charges, "floatc") < i + 1) {
            return true;
        }
        return false;
    }

    /**
     * Uses a 24-hour window with keys suffixed by s, so each s has its own counter. Like the other
     * dlsb helpers, it only reads the counter.
     */
    public static boolean dlsbInsertClient(Context charges, int i, String s) {
        if (PreferanceUtil.getLong(charges, "insertshowtime"+s) < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(charges, "insert"+s, 1);
            PreferanceUtil.saveLong(charges, "insertshowtime"+s, System.currentTimeMillis());
        }
        if (PreferanceUtil.getInt(charges, "insert"+s) < i + 1) {
            return true;
        }
        return false;
    }

    /**
     * Uses fixed "gdtfloat" keys for a 24-hour window, whatever s is.
     */
    public static boolean dlsbgdtFloatClient(Context charges, int i, String s) {
        if (PreferanceUtil.getLong(charges, "gdtfloatshowtime") < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(charges, "gdtfloatc", 1);
            PreferanceUtil.saveLong(charges, "gdtfloatshowtime", System.currentTimeMillis());
        }
        if (PreferanceUtil.getInt(charges, "gdtfloatc") < i + 1) {
            return true;
        }
        return false;
    }

    /**
     * Writes to "dlsb" plus s, which is a different key from the plain "dlsb" that chanegreport
     * reads whenever s is non-empty.
     */
    public static boolean dlsbinsertClient(Context charges, int i, String s) {
        if (PreferanceUtil.getLong(charges, "dlsbshowtime"+s) < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(charges, "dlsb"+s, 1);
            PreferanceUtil.saveLong(charges, "dlsbshowtime"+s, System.currentTimeMillis());
        }
        if (PreferanceUtil.getInt(charges, "dlsb"+s) < i + 1) {
            return true;
        }
        return false;
    }

    /**
     * Note the naming: the timestamp key begins with "dlsbshaketime" while the counter key begins
     * with "shake".
     */
    public static boolean dlsbshakeClient(Context charges, int i, String s) {
        if (PreferanceUtil.getLong(charges, "dlsbshaketime"+s) < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(charges, "shake"+s, 1);
            PreferanceUtil.saveLong(charges, "dlsbshaketime"+s, System.currentTimeMillis());
        }
        if (PreferanceUtil.getInt(charges, "shake"+s) < i + 1) {
            return true;
        }
        return false;
    }


    /* 1.判断手机是否支持相机功能 */
    public static boolean supportCamera(Context context) {
        return context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }


    /* 1.判断手机是否支持蓝牙功能 */
    public static boolean supportBluetooth(Context context) {
        return context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }


    /* 3.是否是调试版 */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the debuggable bit in the application flags. Any exception gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


    public static boolean isUsbConnected(Context context) {
        try {
            // Registering a null receiver for the sticky battery broadcast returns the last
            // battery intent without subscribing. If that intent is null, the NullPointerException
            // is caught and the result is false.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = plugged == BatteryManager.BATTERY_STATUS_CHARGING || plugged == BatteryManager.BATTERY_STATUS_FULL;
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
            // Needs charging or full status, then USB or AC power. Wireless or other plug types
            // fall through to false.
            if (!isCharging) return false;
            if (usbCharge) return true;
            if (acCharge) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * WIFI是否使用代理
     *
     * @param context
     * @return
     */
    public static boolean isWifiProxy(Context context) {
        // Looks only at the JVM's http.proxyHost and http.proxyPort properties, not at the system
        // Wi-Fi settings.
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        // A missing port becomes -1, which means "no proxy". A port that is present but not
        // numeric throws NumberFormatException, and nothing here catches it.
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }


    /*当前屏幕亮度*/
    public static int getScreenBrightness(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        try {
            // Returns the raw setting value; when the setting is missing it returns 0.
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    /* 1.是否已打开ADB  */
    public static boolean isEnableAdb(Context context) {
        try {
            // Reads the ADB flag with a default of 0. Any positive value counts as enabled, and
            // any exception gives false.
            int enableAdb = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
            if (enableAdb > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /* 按星期几返回秒或毫秒级的当前时间 */
    public static long getCurrentTimeMillis() {
        long time = 0;
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days from Sunday = 1. Sunday, Monday, Wednesday and Friday give
        // seconds, while Tuesday, Thursday and Saturday give milliseconds. The 0 default is
        // returned only if the value lies outside 1 to 7.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
            case 2:
            case 4:
            case 6:
                time = System.currentTimeMillis() / 1000;
                break;
            case 3:
            case 5:
            case 7:
                time = System.currentTimeMillis();
                break;
        }
        return time;
    }

    public static long getLastUpdateTime(Context appContext) {
        long la = 0;
        try {
            // Returns the package's lastUpdateTime in epoch milliseconds, or 0 when the package
            // cannot be found.
            la = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return la;
    }

    public static long getInstallDate(Context appContext) {
        long installTime = 0;
        try {
            // Returns the package's firstInstallTime in the same way, with 0 when the package is
            // not found.
            installTime = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installTime;
    }

    /**
     * 判断是否开启vpn模式
     *
     * @return
     */
    public static boolean isOpenVpn(Context context) {

        Enumeration niEnum = null;
        try {
            niEnum = NetworkInterface.getNetworkInterfaces();
            if (niEnum != null) {
                while (niEnum.hasMoreElements()) {
                    NetworkInterface intf = (NetworkInterface) niEnum.nextElement();
                    // Only the exact interface names tun0 and ppp0 count, so a name such as tun1
                    // is not detected. Any exception from listing the interfaces gives false.
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true; // The VPN is up
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /* 2.是否有光线传感器 */
    public static boolean hasLightSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Returns false if the sensor service is missing or no default light sensor is present.
        return !(sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null);
    }

    /* 2.是否有距离传感器 */
    public static boolean hasDistanceSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return !(sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) == null);
    }

    /* 3.获取电池电量百分比 */
    public static float getBatteryLevel(Context context) {
        Intent batteryIntent = null;
        try {
            batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // 获得当前电量
            int level = batteryIntent.getIntExtra("level", -1);
            // 获得手机总电量
            int total = batteryIntent.getIntExtra("scale", -1);
            // If either extra is missing, the method returns a neutral 50 rather than a computed
            // value.
            if (level == -1 || total == -1) {
                return 50f;
            }
            // Gives the percentage as level divided by scale. For example, level 45 with scale 200
            // gives 22.5.
            return (float) level / (float) total * 100f;
        } catch (Throwable e) {
            // Any Throwable, including a null sticky intent, gives 1 instead of the 50 used for
            // missing extras.
            return 1;
        }
    }

    /* 5.获取屏幕最大亮度*/
    public static int getBrightnessMax() {
        int brightnessMax = 255;
        try {
            Resources systemResources = Resources.getSystem();
            // getIdentifier returns 0 when the framework has no such resource, and in that case,
            // or on any exception, 255 is used.
            int sysId = systemResources.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (sysId != 0) {
                return systemResources.getInteger(sysId);
            }
        } catch (Exception e) {
        }
        return brightnessMax;

    }

    /* 6.日播统计 */

    public static boolean requestRollfrequency(Context context, String charges, String type, int days) {
        // Here charges is a key prefix: charges + type holds the window start and charges +
        // "rollpc" holds the count, so different prefixes count separately.
        if (PreferanceUtil.getLong(context, charges + type) < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(context, charges + "rollpc", 1);
            PreferanceUtil.saveLong(context, charges + type, System.currentTimeMillis());
        }
        // A days value of 0 means no limit; it returns true without touching the counter.
        if (days == 0) {
            return true;
        }
        // Passes and increments while the count is at most days. With days = 2 the count goes 1→2
        // and 2→3, then the third call fails, so there are two successes per window.
        if (PreferanceUtil.getInt(context, charges + "rollpc") < days + 1) {
            PreferanceUtil.saveInt(context, charges + "rollpc", PreferanceUtil.getInt(context, charges + "rollpc") + 1);

            return true;
        } else {
            return false;
        }
    }

    /* 7.日播统计 */
    public static boolean requestfrequency(Context context, String charges, String type, int days) {
        // Same as requestRollfrequency but with its own counter key, charges + "rpc". It shares
        // the charges + type timestamp key, so the same prefix and type reset each other's window.
        if (PreferanceUtil.getLong(context, charges + type) < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(context, charges + "rpc", 1);
            PreferanceUtil.saveLong(context, charges + type, System.currentTimeMillis());
        }
        if (days == 0) {
            return true;
        }
        if (PreferanceUtil.getInt(context, charges + "rpc") < days + 1) {
            PreferanceUtil.saveInt(context, charges + "rpc", PreferanceUtil.getInt(context, charges + "rpc") + 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 每日次数限制，未超过时计数加一
     * @param charges
     * @param i
     * @return
     */
    public static boolean insertClient(Context charges, int i) {
        // Uses a fixed "showtime" timestamp and "fullin" counter for a single global daily cap.
        if (PreferanceUtil.getLong(charges, "showtime") < (System.currentTimeMillis() - 24 * 60 * 60 * 1000)) {
            PreferanceUtil.saveInt(charges, "fullin", 1);
            PreferanceUtil.saveLong(charges, "showtime", System.currentTimeMillis());
        }
        // Checks and increments in two separate preference reads, so calls made at the same time
        // are not counted atomically. With i = 3, three calls pass per window.
        if (PreferanceUtil.getInt(charges, "fullin") < i + 1) {
            PreferanceUtil.saveInt(charges, "fullin", PreferanceUtil.getInt(charges, "fullin") + 1);
            return true;
        } else {
            return false;
        }
    }
}
