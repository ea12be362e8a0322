/*
 * Clears the video, image and icon caches and records the size of the shared cache root before and
 * after. The manager owns the three cache instances and is created once through double-checked
 * locking. clearCache measures the root, calls scheduleClear on each cache, then hands
 * updateSizeAfterClear to BaseFileManager.post. sizeOf and fileSize recurse into each other to
 * total the file lengths.
 */
package cache;

import ad.alliance.util.AdLogger;

import com.seldenix.ssp.ad.cache.BaseFileManager;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import image.loader.ImageFileCache;

import java.io.File;
import java.util.Arrays;

/**
 * 清理缓存：记录清理前后缓存目录的大小
 */
public class CacheClearManager {

    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile CacheClearManager instance;

    /**
     * Stored in KB by integer division, so 5000 bytes records as 4.
     */
    public long sizeBeforeClear = 0L;

    public long sizeAfterClear = 0L;

    public final VideoFileCache videoCache;
    public final ImageFileCache imageCache;
    public final ImageFileCache iconCache;

    public CacheClearManager() {
        this.videoCache = new VideoFileCache("video");
        this.imageCache = new ImageFileCache("image");
        this.iconCache = new ImageFileCache("icon");
    }

    public static CacheClearManager getInstance() {
        if (instance == null) {
            synchronized (CacheClearManager.class) {
                if (instance == null) {
                    instance = new CacheClearManager();
                }
            }
        }
        return instance;
    }


    public static long sizeOf(final File dir) {
        // A null, missing or unlistable directory counts as 0.
        if (dir == null || !dir.exists() || dir.listFiles() == null) return 0;
        return Arrays.stream(dir.listFiles()).mapToLong(CacheClearManager::fileSize).sum();
    }

    public static long fileSize(final File file) {
        return file.isDirectory() ? sizeOf(file) : file.length();
    }

    /**
     * 清理缓存
     */
    public final void clearCache() {
        File dir = new File(SDKApplicationUtils.getInstance().getContext().getFilesDir() + "/com.yt.ad.file.cache");
        //获取缓存总大小
        sizeBeforeClear= sizeOf(dir)/1024;
        AdLogger.info("FileCacheClearManager", "file size: " + sizeBeforeClear);


        //执行清理：视频缓存、图片缓存、图标缓存
        if (videoCache != null) {
            videoCache.scheduleClear();
        }

        if (imageCache != null) {
            imageCache.scheduleClear();
        }

        if (iconCache != null) {
            iconCache.scheduleClear();
        }

        // The after size is measured in a posted task, not inline, and is queued after the three
        // scheduleClear calls.
        BaseFileManager.post(() -> {
            updateSizeAfterClear();
        });

    }

    /**
     * 更新清理后的缓存大小
     */
    public final void updateSizeAfterClear() {
        File dir = new File(SDKApplicationUtils.getInstance().getContext().getFilesDir() + "/com.yt.ad.file.cache");
        //获取缓存总大小
        sizeAfterClear= sizeOf(dir)/1024;
        AdLogger.info("FileCacheClearManager", "file size: " + "清理完成后的真实大小: " + sizeAfterClear);
    }

}
