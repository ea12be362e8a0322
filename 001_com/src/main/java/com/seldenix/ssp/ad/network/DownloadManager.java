/*
 * Keeps at most one tracked download per target file name in a singleton map, keyed by
 * FileUtils.buildFileName(url, false). download starts a request through AdRequester only when no
 * task is tracked for that key. A repeat call just swaps the callback and progress listener on the
 * existing task. The internal callback removes the entry on success or failure, and cancel removes
 * it too, so isDownloading reflects whether a task is still tracked. isCached and canOpenMarket
 * are stateless helpers that ask ApkInstaller and the package manager.
 */
package com.seldenix.ssp.ad.network;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.seldenix.ssp.ad.cache.CacheFileManager;
import com.seldenix.ssp.ad.callback.SuccessFailureCallback;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import cache.ApkInstaller;
import cache.FileUtils;
import ad.alliance.util.AdLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class DownloadManager {
    public static final DownloadManager instance = new DownloadManager();
    /**
     * Maps each file name from buildFileName(url, false) to its DownloadTask. The map uses raw
     * types, so every read is cast to DownloadTask.
     */
    public final Map tasks = new HashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public final void download(String downloadUrl, SuccessFailureCallback onSuccess, AdRequester.ProgressListener progressListener) {
        if (downloadUrl != null && downloadUrl.trim().toLowerCase().startsWith("http")) {
            String fileName = FileUtils.buildFileName(downloadUrl, false);
            DownloadTask downloadTask = (DownloadTask) this.tasks.get(fileName);
            // A second call for a file already being fetched replaces the earlier caller's
            // callback and listener, so only the latest caller stays attached.
            if (downloadTask != null) {
                downloadTask.callback = onSuccess;
                downloadTask.progressListener = progressListener;
                return;
            }
            // The results of these lookups are not used
            if (this.tasks.get(fileName) != null) {
                this.tasks.get(fileName);
            } else if (CacheFileManager.defaultCacheDir() != null) {
                CacheFileManager.defaultCacheDir();
                FileUtils.buildFileName(downloadUrl, true);
            }
            // This internal callback only logs and removes the entry. The caller's
            // callback and listener are attached to the returned task below.
            DownloadTask startDownload = AdRequester.getInstance().downloadWithListener(downloadUrl, null, new SuccessFailureCallback() {
                @Override
                public final void onFailure(int code, String message) {
                    AdLogger.errorWithTag("SDKDownLoadManager", "download onFailure: " + downloadUrl + ", " + code + ", " + message);
                    getTasks(DownloadManager.this).remove(fileName);
                }

                @Override
                public final void onSuccess(Object result) {
                    File file = (File) result;
                    AdLogger.info("SDKDownLoadManager", "download: " + downloadUrl + ", into " + file.getAbsolutePath());
                    // Removing the entry on success or failure lets a later call for the same URL
                    // start a new request.
                    getTasks(DownloadManager.this).remove(fileName);
                }
            }, DownloadManager::onProgress);
            startDownload.progressListener = progressListener;
            startDownload.callback = onSuccess;
            // Registering under the same key the internal callback removes lets duplicate calls
            // reuse this task until it finishes.
            this.tasks.put(fileName, startDownload);
        }
    }
    /**
     * Static accessor that lets the anonymous callback reach the map of the enclosing instance.
     */
    public static Map getTasks(DownloadManager downloadManager) {
        return downloadManager.tasks;
    }

    /**
     * Empty body; it is passed to the request as its progress hook.
     */
    public static void onProgress(long current, long total, String info) {
    }

    /**
     * Cancels the tracked task's call and drops its entry. onCancel runs only when a task was
     * found, so an untracked URL is a silent no-op.
     */
    public final void cancel(String url, Runnable onCancel) {
        DownloadTask downloadTask = (DownloadTask) this.tasks.get(FileUtils.buildFileName(url, false));
        if (downloadTask != null) {
            downloadTask.cancel();
            this.tasks.remove(FileUtils.buildFileName(url, false));
            if (onCancel != null) {
                onCancel.run();
            }
        }
    }

    /**
     * True while a task is tracked under the URL's file name.
     */
    public final boolean isDownloading(String originUrl) {
        return this.tasks.get(FileUtils.buildFileName(originUrl, false)) != null;
    }

    /**
     * Delegates to ApkInstaller and does not depend on whether a download is in progress.
     */
    public static boolean isCached(String originUrl) {
        return ApkInstaller.getInstance().isDownloaded(originUrl);
    }
    public static boolean canOpenMarket(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("market://details") || url.contains("mimarket://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (SDKApplicationUtils.getInstance().getContext() != null) {
                    if (intent.resolveActivity(SDKApplicationUtils.getInstance().getContext().getPackageManager()) != null) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
