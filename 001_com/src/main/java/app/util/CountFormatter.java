/*
 * Shortens counts for display: 25000 gives 2万+, 300 gives 300+, 150 gives 150.
 */
package app.util;

/** 数值简写格式化 */
public abstract class CountFormatter {
    /** 不小于一万时以“万+”简写，整百时加“+”，否则为原数字字符串 */
    public static final String formatCount(int count) {
        return count >= 10000 ? (count / 10000 + "万+") : (count >= 100 && count % 100 == 0 ? count + "+" : String.valueOf(count));
    }
}
