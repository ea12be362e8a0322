/*
 * Resolves URLs to files inside one directory and deletes stale files in the background. Every
 * path lookup goes through getFilePath, then toFileName, then getCacheKey. A subclass that
 * overrides getCacheKey therefore changes getFile and hasFile together. getDir creates the
 * directory on demand whenever a path is resolved.
 */
package com.seldenix.ssp.ad.cache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个文件缓存目录：按地址得出文件名，过期（超过 cacheLimit 天未修改）的文件由 scheduleClear 在后台删除。
 */
public abstract class BaseFileManager {
    /**
     * One static single thread, so tasks posted from any manager run one at a time in submission
     * order.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> new Thread(r, "yt-file-cache"));
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public final String dirPath;
    public final long cacheLimit;

    public BaseFileManager(String dirPath, long cacheLimit) {
        this.dirPath = dirPath;
        this.cacheLimit = cacheLimit;
    }

    /** 在缓存线程上执行。 */
    public static void post(Runnable task) {
        IO.execute(task);
    }

    /** 地址对应的文件名。 */
    public String toFileName(String url) {
        return getCacheKey(url);
    }

    /** 缓存键，默认即地址本身。 */
    public String getCacheKey(String originUrl) {
        return originUrl;
    }

    public File getDir() {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public String getFilePath(String url) {
        return new File(getDir(), toFileName(url)).getAbsolutePath();
    }

    public File getFile(String url) {
        return new File(getFilePath(url));
    }

    public boolean hasFile(String url) {
        return getFile(url).exists();
    }

    /** 缓存目录下的相对路径 name 对应的已有文件，不存在时为 null。 */
    public File getCachedFile(String name) {
        File file = new File(getDir(), name);
        // Null for a directory as well as for a missing entry, whereas isCached is true for any
        // existing entry.
        return file.isFile() ? file : null;
    }

    public boolean isCached(String name) {
        return new File(getDir(), name).exists();
    }

    /** 在后台删除过期文件。 */
    public void scheduleClear() {
        post(() -> {
            File[] files = getDir().listFiles();
            // listFiles returns null if the directory cannot be read, and the job then ends
            // without deleting anything.
            if (files == null) {
                return;
            }
            // With cacheLimit 3 the cutoff is now minus 259,200,000 ms: a file modified four days
            // ago is deleted, while one modified yesterday is kept.
            long expireBefore = System.currentTimeMillis() - cacheLimit * DAY_MS;
            for (File file : files) {
                if (file.isFile() && file.lastModified() < expireBefore) {
                    file.delete();
                }
            }
        });
    }
}
