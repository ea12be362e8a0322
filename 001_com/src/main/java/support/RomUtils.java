/*
 * Reads Android system properties by reflection on SystemProperties, and checks whether one fixed
 * package is installed; both return a fallback instead of throwing.
 */
package support;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 判断系统定制版本：读取系统属性，识别酷派设备。
 */
public final class RomUtils {
    private RomUtils() {
    }

    /** 系统属性的值，读不到时为 defaultValue。 */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // Any failure, such as the class or method being unreachable, lands in the catch and
            // returns defaultValue.
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : value.toString();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** 是否装有酷派的设备标识服务。 */
    public static boolean isCoolpad(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            return context != null && context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
