/*
 * Sends asynchronous OkHttp requests and delivers each result to a RequestCallback as an
 * OkResponse. requestAsync builds the request with a soft reference to a fresh OkResponse as its
 * tag, derives a per-request client that records phase timings into that holder, and enqueues the
 * call. The enqueue callback pulls the holder back out of the tag, fills it from the response or
 * failure, and hands it to the callback. A failed call is resubmitted once before the failure is
 * reported. userAgent and gzipEnabled are static, so they apply to every instance.
 */
package app.http2;

import android.text.TextUtils;

import app.net.HttpUtils;
import app.net.RequestCallback;

import com.dalrevex.common.utils.ExceptionFormatter;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {
    public OkHttpClient client = HttpUtils.buildClient(null);
    public static String userAgent = null;
    public static boolean gzipEnabled = false;

    public static OkResponse getHolder(Request request) {
        return holderFromTag(request);
    }

    public static void enqueueWithRetry(HttpClient client, OkHttpClient okClient, Request request,
                                        RequestCallback callback, int retryCount) {
        client.enqueue(okClient, request, callback, retryCount);
    }

    /**
     * The map added as headers here is the one buildRequest calls params. A non-empty userAgent
     * wins; only when it is empty does gzipEnabled set User-Agent to "gzip".
     */
    public static void applyUserAgent(Request.Builder requestBuilder, Map<String, String> extraHeaders) {
        HttpUtils.addHeaders(requestBuilder, extraHeaders);
        if (!TextUtils.isEmpty(userAgent)) {
            requestBuilder.addHeader("User-Agent", userAgent);
            return;
        }
        if (gzipEnabled) {
            requestBuilder.addHeader("User-Agent", "gzip");
        }
    }

    /**
     * Timing is attached only while the tag's holder is still reachable, and the listener writes
     * into the same TimingRecord that the holder exposes.
     */
    public static void attachTiming(Request request, OkHttpClient.Builder builder) {
        OkResponse holder = holderFromTag(request);
        if (holder != null) {
            TimingRecord timing = new TimingRecord();
            holder.setTiming(timing);
            builder.eventListener(new TimingListener(timing));
        }
    }

    // The request tag carries a soft reference to the response holder
    public static OkResponse holderFromTag(Request request) {
        Object tag = request == null ? null : request.tag();
        // The soft reference may already be cleared, in which case get returns null and the
        // callers build a new OkResponse instead.
        if (tag instanceof SoftReference) {
            return (OkResponse) ((SoftReference) tag).get();
        }
        return null;
    }

    public final Request buildRequest(String url, Map<String, String> params,
                                      Map<String, String> headers, RequestCallback callback) {
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .tag(createHolderRef(url));
        if (callback != null) {
            Map<String, String> callbackHeaders = callback.getHeaders();
            if (callbackHeaders != null) {
                // Callback headers are copied into the caller's params map, changing it in place;
                // when params is null, the callback's own map is used directly.
                if (params != null) {
                    params.putAll(callbackHeaders);
                } else {
                    params = callbackHeaders;
                }
            }
        }
        applyUserAgent(requestBuilder, params);
        // The map named headers is handed to HttpUtils.applyFormBody rather than added as HTTP
        // headers.
        HttpUtils.applyFormBody(requestBuilder, headers);
        return requestBuilder.build();
    }

    public final void enqueue(final OkHttpClient okClient, final Request request,
                               final RequestCallback callback, final int retryCount) {
        okClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Retry a failed call once before reporting the failure
                int nextRetry = retryCount + 1;
                // retryCount 0 gives nextRetry 1, so the same request is enqueued once more on the
                // same client. A second failure arrives with retryCount 1, gives 2 and is
                // reported.
                if (nextRetry <= 1) {
                    enqueueWithRetry(HttpClient.this, okClient, request, callback, nextRetry);
                    return;
                }

                String errorMessage = String.valueOf(ExceptionFormatter.format(e));
                int resultCode;
                String resultMessage;
                Exception callbackException = e;
                // A timeout reports code -1001 with no exception; any other IOException reports
                // -101 and keeps the exception. In both cases the formatted exception text goes
                // into content.
                if (e instanceof SocketTimeoutException) {
                    resultCode = -1001;
                    resultMessage = "网络超时！";
                    callbackException = null;
                } else {
                    resultCode = -101;
                    resultMessage = "网络异常！";
                }
                OkResponse holder = getHolder(call.request());
                if (holder != null) {
                    holder.setResultCode(resultCode);
                    holder.setException(callbackException);
                } else {
                    holder = new OkResponse(call.request().url().toString(), resultCode, callbackException);
                }
                holder.setContent(errorMessage);
                // The recorded retryCount is that of the attempt that failed, so it is 1 after a
                // retry.
                holder.setRetryCount(retryCount).setMessage(resultMessage);
                holder.onComplete();
                if (callback != null) {
                    callback.onResponse(holder);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every HTTP status, error codes included, takes this path; isSuccessful on the
                // holder tells them apart.
                OkResponse holder = getHolder(call.request());
                if (holder != null) {
                    holder.setResponse(response);
                } else {
                    holder = new OkResponse(call.request().url().toString(), response);
                }
                holder.onComplete();
                if (callback != null) {
                    callback.onResponse(holder);
                }
            }
        });
    }

    public final SoftReference createHolderRef(String url) {
        OkResponse holder = new OkResponse(url);
        return new SoftReference<OkResponse>(holder);
    }


    public OkHttpClient buildClient(Request request) {
        OkHttpClient.Builder builder = client.newBuilder();
        // When SSL setup reports failure, the request falls back to a plain copy of the base
        // client, which also lacks the timing listener attached just below.
        boolean sslReady = HttpUtils.configureSslDefault(builder);
        attachTiming(request, builder);
        if (sslReady) {
            return builder.build();
        }
        return client.newBuilder().build();
    }

    public void requestAsync(String url, Map<String, String> params, Map<String, String> headers,
                             RequestCallback callback) {
        Request request = buildRequest(url, params, headers, callback);
        // A new client is derived for each request so that each gets its own TimingListener. A
        // retry reuses this client, so its timings overwrite those of the first attempt.
        OkHttpClient okClient = buildClient(request);
        enqueue(okClient, request, callback, 0);
    }
}
