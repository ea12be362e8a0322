/*
 * Offers a singleton that sends a JSON string to a URL and returns the raw response text through
 * INetCallback. Both requestData overloads move the work to the thread pool. There,
 * performHttpRequest builds a StringHttpRequest with a JSON content type and adds it to the queue
 * that DefaultNetWork also uses.
 */
package com.ixvovo.openadsdk.net;

import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.net.http.HttpRequest;
import com.ixvovo.openadsdk.net.http.HttpRequestQueue;
import com.ixvovo.openadsdk.net.http.toolkit.StringHttpRequest;
import com.ixvovo.openadsdk.proxy.InsightProxy;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequestManager {

    private static final String TAG = "NetworkRequestManager";
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final NetworkRequestManager instance = new NetworkRequestManager();

    public void requestData(String method, String url, String requestJsonBody, INetCallback callback) {
        // Same as the overload below, but with no extra headers.
        InsightProxy.getInstance().getThreadPoolProxy().execute(TAG, () -> performHttpRequest(method, url, requestJsonBody,null,callback));
    }

    public void requestData(String method, String url, String requestJsonBody, Map<String, String> headers,INetCallback callback) {
        InsightProxy.getInstance().getThreadPoolProxy().execute(TAG, () -> performHttpRequest(method, url, requestJsonBody,headers, callback));
    }


    private NetworkRequestManager() {
    }

    public static NetworkRequestManager getInstance() {
        return instance;
    }

    public interface  INetCallback{

        void onSuccess(String data);

        void onFailed(int code, String msg);

    }

    private void performHttpRequest(String method, String url, String requestJsonBody, Map<String, String> headers, INetCallback callback) {
        // The SDK's one shared request queue (DefaultNetWork's), created on first use.
        HttpRequestQueue requestQueue = DefaultNetWork.sharedRequestQueue();
        long currentTime = System.currentTimeMillis();
        // 1 = POST (anything other than GET), 0 = GET
        final int requestMethod = !"GET".equals(method) ? 1 : 0;
        HttpRequest<String> request = new StringHttpRequest(requestMethod, url, response -> {
            // 在响应成功时处理数据
            if (callback != null) {
                // Unlike in DefaultNetWork, empty response text still counts as success.
                callback.onSuccess(response);
            }
        }, error -> {

            if (callback != null) {
                // -1 when the error has no HTTP response; otherwise the response's status code.
                int errorCode = -1;
                if (error.response != null) {
                    errorCode = error.response.statusCode;
                }
                LogUtil.error(TAG, "performHttpRequest onErrorResponse error = " + error.getMessage() + " , cost time = " + (System.currentTimeMillis() - currentTime) + " , code = " + errorCode);
                callback.onFailed(errorCode, error.getMessage());
            }

        });
        // A caller's map is written to directly, so it keeps the Content-Type entry after the
        // call. A null map is replaced with a fresh one.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "application/json");
        request.setHeaders(headers);
        if (requestMethod == 1) {
            request.setBody(requestJsonBody);
        }
        requestQueue.add(request);
    }

}
