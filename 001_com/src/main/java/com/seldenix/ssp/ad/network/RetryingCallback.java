/*
 * Handles the stat report's result. On a network failure or a non-2xx response, while attempts[0]
 * is below maxRetries, it re-enqueues a clone of the call; otherwise it passes the outcome to the
 * callback. The counter is the array shared with reportStat.
 */
package com.seldenix.ssp.ad.network;

import com.seldenix.ssp.ad.callback.SuccessFailureCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 描述：统计上报的回调，失败时最多重试 maxRetries 次
 */
public final class RetryingCallback implements Callback {
    public final int maxRetries;
    public final Map params;
    public final SuccessFailureCallback callback;
    public final int[] attempts;
    public final AdRequester requester;

    public RetryingCallback(AdRequester requester, int[] attempts, SuccessFailureCallback c, Map params) {
        this.requester = requester;
        this.attempts = attempts;
        // Fixed at 1, so there is one retry and at most two requests.
        this.maxRetries = 1;
        this.callback = c;
        this.params = params;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (this.attempts[0] < this.maxRetries) {
            this.attempts[0]++;
            Call clone = call.clone();
            clone.enqueue(this);
        } else {
            AdRequester.notifyFailure(this.callback, e);
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closed first; the status is still readable afterwards.
        response.close();
        if (response.isSuccessful()) {
            this.callback.onSuccess(null);
            // Requires params to hold "value", whose string form is logged as the URL.
            AdRequester.reportLog(params.get("value").toString(), params);
        } else if (this.attempts[0] < this.maxRetries) {
            this.attempts[0]++;
            Call clone = call.clone();
            clone.enqueue(this);
        } else {
            this.callback.onFailure(response.code(), response.message());
        }

    }
}
