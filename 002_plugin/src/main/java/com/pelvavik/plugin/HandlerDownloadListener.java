/*
 * Dispatches each download callback to the task's own listener. The call runs directly on the
 * calling thread, or is posted as a runnable to the given handler when the task asks for callbacks
 * on the UI thread. Every method applies the same test on task.callbackOnUiThread, and
 * fetchProgress also stamps the task's last callback time first.
 */
package com.pelvavik.plugin;

import android.os.Handler;
import android.os.SystemClock;

import java.util.Map;

public class HandlerDownloadListener implements DownloadListener {
    /**
     * Posted callbacks run on this handler's thread in posting order, after the calling method has
     * returned.
     */
    public final Handler handler;

    public HandlerDownloadListener(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public void connectEnd(final DownloadRequest task, final int blockIndex, final int responseCode, final Map responseHeaders) {
        if (task.callbackOnUiThread) {
            // Posting defers the call, so the listener sees the task as it is at run time; the
            // direct branch runs synchronously.
            this.handler.post(new ConnectEndRunnable(this, task, blockIndex, responseCode, responseHeaders));
        } else {
            // task.listener must be set, since neither path checks it for null.
            task.listener.connectEnd(task, blockIndex, responseCode, responseHeaders);
        }
    }

    @Override
    public void connectStart(final DownloadRequest task, final int blockIndex, final Map requestHeaders) {
        if (task.callbackOnUiThread) {
            this.handler.post(new ConnectStartRunnable(this, task, blockIndex, requestHeaders));
        } else {
            task.listener.connectStart(task, blockIndex, requestHeaders);
        }
    }

    @Override
    public void fetchProgress(final DownloadRequest task, final int blockIndex, final long increaseBytes) {
        // The time is stamped only when a minimum interval is configured, and at dispatch rather
        // than when a posted callback runs.
        if (task.minIntervalMillis > 0L) {
            // uptimeMillis counts from boot and ignores wall-clock changes, so the stamp cannot
            // jump when the user changes the clock.
            final long uptimeMillis = SystemClock.uptimeMillis();
            task.lastCallbackTime.set(uptimeMillis);
        }
        if (task.callbackOnUiThread) {
            this.handler.post(new FetchProgressRunnable(this, task, blockIndex, increaseBytes));
        } else {
            task.listener.fetchProgress(task, blockIndex, increaseBytes);
        }
    }

    @Override
    public void connectTrialEnd(final DownloadRequest task, final int responseCode, final Map responseHeaders) {
        if (task.callbackOnUiThread) {
            this.handler.post(new ConnectTrialEndRunnable(this, task, responseCode, responseHeaders));
        } else {
            task.listener.connectTrialEnd(task, responseCode, responseHeaders);
        }
    }

    @Override
    public void fetchEnd(final DownloadRequest task, final int blockIndex, final long contentLength) {
        if (task.callbackOnUiThread) {
            this.handler.post(new FetchEndRunnable(this, task, blockIndex, contentLength));
        } else {
            task.listener.fetchEnd(task, blockIndex, contentLength);
        }
    }

    @Override
    public void connectTrialStart(final DownloadRequest task, final Map requestHeaders) {
        if (task.callbackOnUiThread) {
            this.handler.post(new ConnectTrialStartRunnable(this, task, requestHeaders));
        } else {
            task.listener.connectTrialStart(task, requestHeaders);
        }
    }

    @Override
    public void downloadFromBeginning(final DownloadRequest task, final DownloadInfo downloadInfo, final DirtyCause cause) {
        // The DownloadInfo reference is passed as is, so a posted callback reads its state when
        // the callback runs, not when it was posted.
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
    public void fetchStart(final DownloadRequest task, final int blockIndex, final long contentLength) {
        if (task.callbackOnUiThread) {
            this.handler.post(new FetchStartRunnable(this, task, blockIndex, contentLength));
        } else {
            task.listener.fetchStart(task, blockIndex, contentLength);
        }
    }

    @Override
    public void taskEnd(final DownloadRequest task, final EndCause cause, final Exception ex) {
        if (task.callbackOnUiThread) {
            // The end cause and exception travel unchanged with the posted runnable.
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
