/*
 * Builds a SpannableString in which every occurrence of each keyword gets color, absolute size in
 * dp, bold and underline spans as its style asks. createHighlighted wraps one red, 24 dp style in
 * a list for applySpans, which runs applySpan for each style in list order on the same string.
 * Spans from later styles are added on top of earlier ones, not in place of them.
 */
package ad.alliance.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 为文本中匹配到的关键字设置颜色、字号、加粗与下划线样式的工具类
 */
public abstract class SpanUtils {

    /**
     * 样式设置类
     */
    public static final class SpanStyle {
        public String text; // 需要匹配的文本（匹配所有出现位置）
        /**
         * Color.BLACK doubles as "unset", so a style set to black adds no color span.
         */
        public int color = Color.BLACK; // 字体颜色（默认黑色，黑色时不设置）
        /**
         * Zero or below leaves the size unchanged; positive values are taken as dp.
         */
        public int size = -1; // 字体大小（默认-1，不修改大小）
        public boolean bold = false; // 是否加粗（默认false）
        public boolean underline = false; // 是否下划线（默认false）

        public SpanStyle(String text) {
            this.text = text;
        }
    }

    /**
     * 利用 String 和 SpanStyle 创建对象
     */
    public static SpannableString createHighlighted(String text, String keyword) {
        SpanStyle style = new SpanStyle(keyword);
        style.color = Color.RED; // 高亮颜色
        style.size = 24; // 高亮字体大小
        List<SpanStyle> styles = new ArrayList<>();
        styles.add(style);
        return SpanUtils.applySpans(text, styles);
    }

    /**
     * 利用 List<SpanStyle> 创建对象
     */
    public static SpannableString applySpans(String text, List<SpanStyle> styles) {
        SpannableString spannableString = new SpannableString(text);
        // Styles are applied in list order. styles must be non-null.
        for (SpanStyle style : styles) {
            applySpan(spannableString, style);
        }
        return spannableString;
    }

    /**
     * 应用单个样式规则
     */
    public static void applySpan(SpannableString ss, SpanStyle style) {
        // Without this check an empty keyword would match at the same index forever, since end
        // would equal start and index would never advance.
        if (style.text == null || style.text.isEmpty()) {
            return;
        }

        String source = ss.toString();
        int index = 0;

        // 多次匹配并应用
        while (index < source.length()) {
            // The search resumes at the end of the previous match, so matches never overlap: in
            // "aaa" with keyword "aa" only indexes 0 to 2 get spans.
            int start = source.indexOf(style.text, index);
            if (start == -1) {
                break;
            }
            int end = start + style.text.length();
            index = end;
            // 应用颜色
            if (style.color != Color.BLACK) {
                ss.setSpan(new ForegroundColorSpan(style.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 应用大小
            if (style.size > 0) {
                ss.setSpan(new AbsoluteSizeSpan(style.size, true), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 应用加粗
            if (style.bold) {
                ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 应用下划线
            if (style.underline) {
                ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
