/*
 * Checks whether a download already exists under yt_ad_download in the app cache directory,
 * resolving that folder again from the SDK context on each call.
 */
package com.seldenix.ssp.ad.cache;

import android.content.Context;

import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import java.io.File;

import cache.FileUtils;

/**
 * SDK 下载文件（素材、安装包）的缓存目录。
 */
public final class CacheFileManager {
    private static final CacheFileManager INSTANCE = new CacheFileManager();

    public static CacheFileManager getInstance() {
        return INSTANCE;
    }

    /** 缓存目录路径，SDK 未初始化时为 null。 */
    public static String defaultCacheDir() {
        Context context = SDKApplicationUtils.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getCacheDir(), "yt_ad_download").getAbsolutePath();
    }

    /** url 对应的文件是否已下载完成。 */
    public boolean hasFile(String url) {
        String dir = defaultCacheDir();
        // False for a null URL or when no context is available yet; the file name comes from
        // FileUtils.buildFileName with its flag set to true.
        return dir != null && url != null && new File(dir, FileUtils.buildFileName(url, true)).exists();
    }
}
