package util;

import java.util.List;

/**
 * 列表工具（空安全）。
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** list 为 null 时返回 false。 */
    public static <T> boolean contains(List<T> list, T item) {
        return list != null && list.contains(item);
    }
}
