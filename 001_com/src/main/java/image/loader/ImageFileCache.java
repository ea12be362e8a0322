/*
 * A BaseFileCache for images in the given subdirectory, created with a fixed 3L setting.
 */
package image.loader;

import cache.BaseFileCache;

public final class ImageFileCache extends BaseFileCache {
    public ImageFileCache(String subDir) {
        super(subDir, 3L);
    }
}
