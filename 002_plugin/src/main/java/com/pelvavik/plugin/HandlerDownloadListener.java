package com.pelvavik.plugin;

import android.os.Handler;
import android.os.SystemClock;

import java.util.Map;

/**
 * Each callback is either posted to the handler or called on the current thread, chosen per task
 * by callbackOnUiThread. Posted callbacks run later, in queue order, and see the arguments by
 * reference.
 */
public class HandlerDownloadListener implements DownloadListener {
    public final Handler handler;

    public HandlerDownloadListener(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public void connectEnd(final DownloadRequest task, final int n, final int n2, final Map map) {
        if (task.callbackOnUiThread) {
            this.handler.post(new ConnectEndRunnable(this, task, n, n2, map));
        } else {
            task.listener.connectEnd(task, n, n2, map);
        }
    }

    @Override
    public void connectStart(final DownloadRequest task, final int n, final Map map) {
        if (task.callbackOnUiThread) {
            this.handler.post(new ConnectStartRunnable(this, task, n, map));
        } else {
            task.listener.connectStart(task, n, map);
        }
    }

    @Override
    public void fetchProgress(final DownloadRequest task, final int n, final long n2) {
        // Only records the time when an interval is set, and never skips the callback.
        // uptimeMillis is monotonic, so it suits interval checks.
        if (task.minIntervalMillis > 0L) {
            final long uptimeMillis = SystemClock.uptimeMillis();
            task.lastCallbackTime.set(uptimeMillis);
        }
        // Posting returns before the listener runs, so the caller cannot rely on it having
        // finished.
        if (task.callbackOnUiThread) {
            this.handler.post(new FetchProgressRunnable(this, task, n, n2));
        } else {
            task.listener.fetchProgress(task, n, n2);
        }
    }

    @Override
    public void connectTrialEnd(final DownloadRequest task, final int n, final Map map) {
        if (task.callbackOnUiThread) {
            this.handler.post(new ConnectTrialEndRunnable(this, task, n, map));
        } else {
            task.listener.connectTrialEnd(task, n, map);
        }
    }

    @Override
    public void fetchEnd(final DownloadRequest task, final int n, final long n2) {
        if (task.callbackOnUiThread) {
            this.handler.post(new FetchEndRunnable(this, task, n, n2));
        } else {
            task.listener.fetchEnd(task, n, n2);
        }
    }

    @Override
    public void connectTrialStart(final DownloadRequest task, final Map map) {
        if (task.callbackOnUiThread) {
            this.handler.post(new ConnectTrialStartRunnable(this, task, map));
        } else {
            task.listener.connectTrialStart(task, map);
        }
    }

    @Override
    public void downloadFromBeginning(final DownloadRequest task, final DownloadInfo downloadInfo, final DirtyCause cause) {
        if (task.callbackOnUiThread) {
            this.handler.post(new DownloadFromBeginningRunnable(this, task, downloadInfo, cause));
        } else {
            task.listener.downloadFromBeginning(task, downloadInfo, cause);
        }
    }

    @Override
    public void downloadFromBreakpoint(final DownloadRequest task, final DownloadInfo downloadInfo) {
        if (task.callbackOnUiThread) {
            this.handler.post(new DownloadFromBreakpointRunnable(this, task, downloadInfo));
        } else {
            task.listener.downloadFromBreakpoint(task, downloadInfo);
        }
    }

    @Override
    public void fetchStart(final DownloadRequest task, final int n, final long n2) {
        if (task.callbackOnUiThread) {
            this.handler.post(new FetchStartRunnable(this, task, n, n2));
        } else {
            task.listener.fetchStart(task, n, n2);
        }
    }

    @Override
    public void taskEnd(final DownloadRequest task, final EndCause cause, final Exception ex) {
        if (task.callbackOnUiThread) {
            this.handler.post(new ErrorCallbackTask(this, task, cause, ex));
        } else {
            task.listener.taskEnd(task, cause, ex);
        }
    }

    @Override
    public void taskStart(final DownloadRequest task) {
        if (task.callbackOnUiThread) {
            this.handler.post(new TaskStartRunnable(this, task));
        } else {
            task.listener.taskStart(task);
        }
    }
}
