/*
 * Sends AdNetRequest objects over HTTP on the SDK thread pool and reports the outcome to an
 * AdNetCallback. performRequest turns each request into a StringHttpRequest on a lazily created
 * queue that is shared with NetworkRequestManager. The queue then calls either handleResponse,
 * which wraps non-empty text in a 200 AdNetResponse, or handleError, which passes on the HTTP
 * status or -1.
 */
package com.ixvovo.openadsdk.net;

import android.text.TextUtils;

import com.ixvovo.openadsdk.api.FanTiAdSdk;
import com.ixvovo.openadsdk.core.AdManagerImpl;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.net.http.HttpError;
import com.ixvovo.openadsdk.net.http.HttpRequest;
import com.ixvovo.openadsdk.net.http.HttpRequestQueue;
import com.ixvovo.openadsdk.net.http.toolkit.RequestQueueFactory;
import com.ixvovo.openadsdk.net.http.toolkit.StringHttpRequest;
import com.ixvovo.openadsdk.proxy.InsightProxy;

public class DefaultNetWork implements NetworkClient {

    /**
     * It is static, so every instance and NetworkRequestManager share one queue. It is touched
     * only inside sharedRequestQueue, whose lock stops two first callers from each creating a
     * queue.
     */
    private static HttpRequestQueue requestQueue;

    @Override
    public void request(AdNetRequest request, AdNetCallback callBack) {

        // Runs off the caller's thread under the task name insightAd, so request returns before
        // any network work starts.
        InsightProxy.getInstance().getThreadPoolProxy().execute("insightAd", () -> {

            submit(request, callBack);

        });

    }

    /**
     * The shared request queue, created on first use. NetworkRequestManager queues on it too.
     */
    static synchronized HttpRequestQueue sharedRequestQueue() {
        if (requestQueue == null) {
            requestQueue = RequestQueueFactory.newRequestQueue(FanTiAdSdk.getContext());
        }
        return requestQueue;
    }

    private static void handleError(AdNetCallback callBack, String url, long currentTime, HttpError error) {
        if (callBack != null) {
            // Stays -1 when the error carries no HTTP response; otherwise it is that response's
            // status code, e.g. 404.
            int errorCode = -1;
            if (error.response != null) {
                errorCode = error.response.statusCode;
            }
            LogUtil.error("DefaultNetWork", "performHttpRequest request url = "+url+"  , onErrorResponse error = " + error.getMessage() + " , cost time = " + (System.currentTimeMillis() - currentTime) + " , code = " + errorCode);
            callBack.onFailed(errorCode, error.getMessage());
        }
    }

    private void submit(AdNetRequest request, AdNetCallback callBack) {
        performRequest(request, callBack);
    }

    private void performRequest(AdNetRequest request, AdNetCallback callBack) {
        // 1 = POST, 0 = GET
        final int requestMethod = "POST".equals(request.getMethod()) ? 1 : 0;
        HttpRequestQueue requestQueue = sharedRequestQueue();
        String url = request.getUrl();
        // Start time for the cost-time figure that both handlers log.
        long currentTime = System.currentTimeMillis();
        HttpRequest<String> httpRequest = new StringHttpRequest(requestMethod, url, data -> {
            handleResponse(url, currentTime, callBack, data);
        }, error -> {
            handleError(callBack, url, currentTime, error);
        });
        httpRequest.setHeaders(request.getHeaders());
        // A GET never carries a body, even if one was set on the AdNetRequest.
        if (requestMethod == 1) {
            httpRequest.setBody(request.getBody());
        }

        requestQueue.add(httpRequest);
    }

    private static void handleResponse(String url, long currentTime, AdNetCallback callBack, String data) {
        try {
            LogUtil.info("DefaultNetWork", "performHttpRequest request url = " + url + " , cost time = " + (System.currentTimeMillis() - currentTime) + " 毫秒 , [" + AdManagerImpl.getInstance().getSDKVersion() + "]");
            // Null or empty text is reported as onFailed(200, "data is empty!"). With a null
            // callback, nothing is reported.
            if (!TextUtils.isEmpty(data) && callBack != null) {
                AdNetResponse response = new AdNetResponse(200);
                response.setBody(data);
                callBack.onSuccess(response);
            } else {
                if (callBack != null) {
                    callBack.onFailed(200, "data is empty!");
                }
            }
        } catch (Exception e) {

            LogUtil.error("DefaultNetWork", "performHttpRequest onResponse error = " + e.getMessage());

        }
    }

}
