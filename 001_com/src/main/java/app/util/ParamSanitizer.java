/*
 * Copies key/value pairs into an insertion-ordered map and replaces two kinds of string value with
 * length markers: a url whose value starts with data:, and any initialKeyword value.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import kotlin.ranges.RangesKt;

/** 入参脱敏，键名比较不区分大小写 */
public abstract class ParamSanitizer {
    private static final String KEY_URL = "url";
    private static final String KEY_INITIAL_KEYWORD = "initialKeyword";

    public static final Map sanitizedMapOf(Pair[] pairs) {
        return sanitize(pairs);
    }

    /** 将 data: 形式的 url 与 initialKeyword 的值替换为长度占位 */
    public static final Map sanitize(Pair[] pairs) {
        // Capacity is derived from the pair count and is never below 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(pairs.length), 16);
        Map map = new LinkedHashMap<Object, Object>(capacity);

        // On a duplicate key the later value wins, but the key keeps its first position.
        for (Pair pair : pairs) {
            String key = (String) pair.component1();
            Object value = pair.component2();
            Pair result;
            // Example: ("URL", "data:abc") matches case-insensitively and becomes ("URL",
            // "data:***(8)"), with the original key spelling kept; non-String values pass through
            // unchanged.
            if (StringsKt.equals(key, KEY_URL, true) && value instanceof String && StringsKt.startsWith((String)value, "data:", true)) {
                result = TuplesKt.to(key, "data:***(" + ((String)value).length() + ")");
            } else {
                result = StringsKt.equals(key, KEY_INITIAL_KEYWORD, true) && value instanceof String ?
                        TuplesKt.to(key, "***(" + ((String)value).length() + ")") : TuplesKt.to(key, value);
            }

            map.put(result.getFirst(), result.getSecond());
        }

        return map;
    }
}
