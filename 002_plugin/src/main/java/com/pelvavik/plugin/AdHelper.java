package com.pelvavik.plugin;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AdHelper {
    public static void reportEvent(String eventName, Map<String, Object> params) {
        EventLogger.log(eventName, params);
    }

    /**
     * A listener that reports each error under the scene before passing it on; a null listener
     * only reports.
     */
    public static RequestListener wrapListener(final RequestListener listener, final String scene) {
        return (code, message) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("scene", scene);
            params.put("code", code);
            params.put("msg", message);
            reportEvent("request_error", params);
            if (listener != null) {
                listener.onError(code, message);
            }
        };
    }

    /**
     * The last path segment of the url, or null when it has none.
     */
    public static String getFileNameFromUrl(String url) {
        return url == null ? null : Uri.parse(url).getLastPathSegment();
    }

    public static void notifyProgress(DownloadTask task, long currentOffset, long totalLength) {
        if (task.listener != null) {
            task.listener.onProgress(currentOffset, totalLength);
        }
    }

    /**
     * Gives the downloaded file to the task's listener and, on the main thread, to its callback.
     */
    public static void notifyDownloadComplete(DownloadTask task) {
        task.response = new DownloadResponse(task.file);
        if (task.listener != null) {
            task.listener.onComplete(task.file);
        }
        new Handler(Looper.getMainLooper()).post(new ResultDispatchTask(task.callback, task));
    }

    public static void notifyDownloadError(DownloadTask task, int code, String message) {
        if (task.listener != null) {
            task.listener.onError(code, message);
        }
    }
}
