/*
 * Holds one download request's OkHttp Call together with the caller's callback and progress
 * listener, which DownloadManager may replace while the call runs. cancel clears cancelAction and
 * then cancels the call. onProgress records the latest byte count in bytesDone and forwards it to
 * the listener when one is set.
 */
package com.seldenix.ssp.ad.network;

import com.seldenix.ssp.ad.callback.SuccessFailureCallback;

import okhttp3.Call;

public final class DownloadTask {
    public final Call call;
    public long bytesDone;
    public Runnable cancelAction;
    public SuccessFailureCallback callback;
    public AdRequester.ProgressListener progressListener;
    public String url;

    public DownloadTask(Call call, String url) {
        this.call = call;
        this.url = url;
    }

    public final void cancel() {
        this.cancelAction = null;
        this.call.cancel();
    }

    public final void onProgress(long current, long total, String info) {
        this.bytesDone = current;
        if (this.progressListener != null) {
            this.progressListener.onProgress(current, total, info);
        }
    }
}
