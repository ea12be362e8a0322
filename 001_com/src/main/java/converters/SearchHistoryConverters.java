package converters;

import java.util.Collections;
import java.util.List;

/** Type converters that SearchHistoryDao needs: none (its columns are plain types). */
public final class SearchHistoryConverters {
    private SearchHistoryConverters() {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
