package com.pelvavik.plugin;

import android.text.TextUtils;

import java.io.File;

/**
 * The download of an ad's app: its url and target file, its state, the listener of its progress
 * and the callback of its result. The engine does the download.
 */
public class DownloadTask implements DownloadJob {
    public final String url;
    public final File file;
    public DownloadStateListener listener;
    public DownloadCallback callback;
    public volatile DownloadStatus status = DownloadStatus.IDLE;
    public DownloadResponse response;

    public DownloadTask(DownloadSpec spec) {
        this.url = spec.url;
        File path = new File(getSavePath(spec));
        this.file = path.isAbsolute() ? path : new File(DownloadConfig.INSTANCE.getDownloadDir(), path.getPath());
    }

    public static void setDownloading(DownloadTask task, boolean downloading) {
        task.status = downloading ? DownloadStatus.RUNNING : DownloadStatus.IDLE;
    }

    /**
     * The given save path, else the file name of the url, else a name made from the url.
     */
    public String getSavePath(DownloadSpec spec) {
        String path = !TextUtils.isEmpty(spec.savePath) ? spec.savePath : AdHelper.getFileNameFromUrl(url);
        return TextUtils.isEmpty(path) ? FileNameGenerator.instance.generate(url) : path;
    }

    /**
     * Hands the download to the engine, which resumes it when a part of it is stored; does nothing
     * while it runs.
     */
    @Override
    public void start() {
        if (status == DownloadStatus.RUNNING) {
            return;
        }
        setDownloading(this, true);
        DownloadManagerHolder.INSTANCE.taskCache.put(this);
        DownloadEngine.getInstance().enqueue(new DownloadRequest(url, file.getParentFile(), file.getName(), new TaskDownloadListener(this)));
    }

    public void resume() {
        start();
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public DownloadResponse getResponse() {
        return response;
    }
}
