package image.loader;

import cache.BaseFileCache;

/**
 * Each instance is a BaseFileCache built from the given name with fixed value 3.
 */
public final class TimedLoadKey extends BaseFileCache {
    public TimedLoadKey(String str) {
        super(str, 3L);
    }
}
