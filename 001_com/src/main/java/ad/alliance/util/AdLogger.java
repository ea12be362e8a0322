package ad.alliance.util;

import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 * 广告联盟SDK日志工具类
 */
public abstract class AdLogger extends Thread {
    // 日志TAG前缀
    private final static String PREV_TAG = "AD_ALLIANCE_SDK_";
    // 日志开关标识
    public static boolean enabled = false;
    // 本类自身日志使用的TAG
    public static final String TAG = "c";

    /**
     * 构建日志标签
     * @param object 传入对象（class实例或String）
     * @return 最终日志标签
     */
    public static String buildTag(Object object) {
        // 空值判断
        if (object == null) {
            // 不调用buildTag避免递归
            AdLogger.errorWithTag(TAG, "getPureClassName() : object is null.");
            // Logs through errorWithTag with the fixed TAG instead of buildTag, then returns a
            // null tag to the caller.
            return null;
        }
        // 获取类名
        String className = object.getClass().getName();
        // 若为String类型，直接拼接前缀
        if (String.class.getName().equals(className)) {
            // A String is used as the suffix itself: buildTag("Feed") gives
            // "AD_ALLIANCE_SDK_Feed".
            return PREV_TAG + object.toString();
        }
        // 查找最后一个点，去掉包名
        int index = className.lastIndexOf('.');
        // com.x.Foo gives "AD_ALLIANCE_SDK_Foo", and a nested class keeps "Outer$Inner". A name
        // with no dot is used whole.
        if (index > 0) {
            // 截取纯类名
            className = className.substring(index + 1);
            return PREV_TAG + className;
        } else {
            // 直接使用整个类名
            return PREV_TAG + className;
        }

    }

    /**
     * 输出调试日志
     * @param object 调用对象
     * @param msg 日志内容
     */
    public static void debug(Object object, String msg) {
        // All output is gated on enabled, which starts false, so nothing is logged until it is
        // set.
        if (enabled) {
            // String.valueOf turns a null msg into "null".
            Log.d(buildTag(object), String.valueOf(msg));
        }
    }

    /**
     * 输出错误日志
     * @param object 调用对象
     * @param msg 日志内容
     * @param e 异常信息
     */
    public static void error(Object object, String msg, Throwable e) {
        if (enabled) {
            Log.e(buildTag(object), String.valueOf(msg), e);
        }
    }

    /**
     * 直接使用自定义标签输出错误日志
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void errorWithTag(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * 输出报告日志
     * @param tag 日志标签
     * @param state 状态描述
     * @param reportData 报告数据
     */
    public static void logReport(String tag, String state, Map<String, String> reportData) {
        if (enabled) {
            // 构建日志字符串
            String r = "";
            r += "state : " + state + "\n";
            r += "reportParams : " + "\n";
            // reportData must be non-null when logging is enabled. Output is "state : ok", then
            // "reportParams :", then one "  | key : value" line per entry.
            Set<Map.Entry<String, String>> set = reportData.entrySet();
            for (Map.Entry<String, String> entry : set) {
                r += "  | " + entry.getKey() + " : " + entry.getValue() + "\n";
            }
            r += "\n";
            Log.i(tag, r);
        }
    }

    /**
     * 输出警告日志
     * @param object 调用对象
     * @param msg 日志内容
     */
    public static void warn(Object object, String msg) {
        if (enabled) {
            Log.w(buildTag(object), String.valueOf(msg));
        }

    }

    /**
     * 输出信息日志
     * @param object 日志标签
     * @param msg 日志内容
     */
    public static void info(String object, String msg) {
        if (enabled) {
            // The tag is used as given, with no prefix, unlike debug, warn and error.
            Log.i(object, String.valueOf(msg));
        }
    }

}
