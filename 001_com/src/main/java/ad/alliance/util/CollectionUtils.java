package ad.alliance.util;

import java.util.Collection;

/**
 * 集合处理工具类
 */
public abstract class CollectionUtils {
    /**
     * 判断集合是否为空（null或无元素）
     * @param collection 待检查的集合（支持List、Set等Collection子类）
     * @return 若集合为null或大小为0，返回true；否则返回false
     */
    public static boolean isNullOrEmpty(Collection collection) {
        // 先判断是否为null，再判断是否无元素
        return collection == null || collection.isEmpty();
    }
}
