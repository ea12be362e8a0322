/*
 * Parses a string to a double, turning null, blank and malformed input into 0.0 instead of an
 * exception.
 */
package ad.alliance.util;

/**
 * 安全数字转换工具类
 * 提供安全的字符串到数字转换方法，避免因格式错误导致的异常
 */
public abstract class NumberUtils {

    /**
     * 安全将字符串转换为double值
     *
     * @param value 要转换的字符串，可以为null或空字符串
     * @return 转换后的double值，如果转换失败或输入为null/空字符串，则返回0.0
     */
    public static double parseDoubleSafe(String value) {
        double defaultValue = 0;
        try {
            // 判断输入是否为null或空字符串
            if (value != null && !"".equals(value.trim())) {
                return Double.parseDouble(value);
            } else {
                return defaultValue;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
