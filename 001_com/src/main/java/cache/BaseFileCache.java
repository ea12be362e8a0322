/*
 * Base for file caches kept in a subdirectory under the app files directory, naming each file by
 * the URL's md5 plus its path extension.
 */
package cache;

import com.seldenix.ssp.ad.cache.BaseFileManager;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

/**
 * 位于 com.yt.ad.file.cache 下子目录的文件缓存
 */
public abstract class BaseFileCache extends BaseFileManager {
    public BaseFileCache(final String subDir, final long cacheLimit) {
        super(SDKApplicationUtils.getInstance().getContext().getFilesDir() + "/com.yt.ad.file.cache/" + subDir, cacheLimit);
    }

    @Override
    public String toFileName(final String url) {
        // Fixes the on-disk naming, so lookups use the same name the download wrote.
        return FileUtils.buildFileName(url, true);
    }

}
