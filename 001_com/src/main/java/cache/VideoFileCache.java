/*
 * Cache under the given subdirectory, passing a limit of 3 to the base manager.
 */
package cache;

public final class VideoFileCache extends BaseFileCache {
    public VideoFileCache(final String subDir) {
        super(subDir, 3L);
    }

}
