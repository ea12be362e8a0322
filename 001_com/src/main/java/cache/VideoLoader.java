/*
 * Resolves a video URL to a local file, either from the shared video cache or by downloading, and
 * merges concurrent requests for the same URL. pendingCallbacks maps each URL being downloaded to
 * the callbacks waiting on it. The first caller creates the list and starts the download, and
 * later callers only append to it. On completion the list is removed under the lock and each
 * callback is notified outside it. The cache is CacheClearManager's video cache, so clearing there
 * removes these files too.
 */
package cache;

import android.media.MediaMetadataRetriever;

import ad.alliance.util.AdLogger;

import com.seldenix.ssp.ad.callback.SuccessFailureCallback;
import com.seldenix.ssp.ad.network.AdRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VideoLoader:
 * 加载视频至 视频缓存 video 目录
 */
public final class VideoLoader {


    public static final VideoLoader instance = new VideoLoader();
    /**
     * Guards pendingCallbacks; the HashMap is read and written only inside synchronized blocks on
     * this object.
     */
    public final Object lock = new Object();

    public final Map pendingCallbacks = new HashMap<>();

    public final VideoFileCache videoCache;

    public VideoLoader() {
        videoCache = CacheClearManager.getInstance().videoCache;
    }

    public static VideoLoader getInstance() {
        return instance;
    }

    public final void loadVideo(String url, SuccessFailureCallback callback) {
        AdLogger.info("VideoLoader", " loadVideo: url " + url);
        // 检查缓存
        final VideoFileCache cache = this.videoCache;
        // 检查视频文件是否有缓存
        if (cache.hasFile(url)) {
            AdLogger.info("VideoLoader", " loadVideo:  from disk " + cache.getFile(url));
            callback.onSuccess(cache.getFile(url));
            return;
        } else {
            synchronized (lock) {
                // A second request for a URL already downloading joins the list, so two views
                // asking for one video cause a single download.
                if (pendingCallbacks.containsKey(url)) {
                    AdLogger.info("VideoLoader", " loadVideo:   is " + "downloading, waiting...");
                    //如果已有请求在下载该URL 加入 pendingCallbacks -- 等待下载完成后，通知所有订阅者
                    List<SuccessFailureCallback> list = (List<SuccessFailureCallback>) pendingCallbacks.get(url);
                    list.add(callback);
                    return;
                } else {
                    // 没有缓存且没有下载中 开启新下载，下载后通知所有订阅者
                    AdLogger.info("VideoLoader", " loadVideo:  start new download task");
                    List<SuccessFailureCallback> callbacks = new ArrayList<>();//第一次就创建，可以避免其他窗口异步等待pendingCallbacks的map，导致list为空
                    callbacks.add(callback);
                    pendingCallbacks.put(url, callbacks);

                }
            }
            // The download starts outside the lock and writes to cache.getFilePath(url), the same
            // path hasFile checks later.
            AdRequester.getInstance().download(url, new File(cache.getFilePath(url)), new SuccessFailureCallback() {

                @Override
                public void onSuccess(Object result) {
                    File file = (File) result;
                    AdLogger.info("VideoLoader", " loadVideo: , from network success " + file.getAbsolutePath());
                    // 下载成功，通知所有订阅者
                    List<SuccessFailureCallback> callbacks;
                    synchronized (lock) {
                        // The entry is removed under the lock before notifying, so a later
                        // loadVideo either finds the file or starts a fresh download. Callbacks
                        // then run outside the lock and can call loadVideo again without blocking.
                        callbacks = (List<SuccessFailureCallback>) pendingCallbacks.remove(url);
                    }
                    if (callbacks != null) {
                        for (SuccessFailureCallback cb : callbacks) {
                            // The cache's file is preferred; the downloader's file is the
                            // fallback.
                            if (videoCache.hasFile(url)) {
                                cb.onSuccess(videoCache.getFile(url));
                            } else {
                                cb.onSuccess(file);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // 通知所有订阅者下载失败
                    AdLogger.errorWithTag("VideoLoader", "onFailure: " + code + ", " + msg);
                    List<SuccessFailureCallback> callbacks;
                    synchronized (lock) {
                        // Every waiter gets the same code and message, and removing the entry lets
                        // the next call retry.
                        callbacks = (List<SuccessFailureCallback>) pendingCallbacks.remove(url);
                    }
                    if (callbacks != null) {
                        for (SuccessFailureCallback cb : callbacks) {
                            cb.onFailure(code, msg);
                        }
                    }
                }
            });

        }
    }

    /**
     * Returns the duration in milliseconds, or 0 for a null or missing file, missing metadata, or
     * any error.
     */
    public static long getVideoDuration(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            retriever.setDataSource(file.getAbsolutePath());

            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) {
                // A non-numeric value throws here and is turned into 0 by the catch below.
                duration = Long.parseLong(durationStr);
            }
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Runs on every path, including the early return. release() declares IOException on newer
            // platforms; a failed release leaves nothing to clean up.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

}
