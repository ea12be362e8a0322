/*
 * Describes one queued HTTP call: the method code, the URL, optional headers and body, and how the
 * response bytes become a typed result. HttpRequestQueue reads the getters on a worker thread and
 * calls parseResponse there, then posts deliverResponse or deliverError to the main thread.
 */
package com.ixvovo.openadsdk.net.http;

import java.util.Map;

/**
 * One request of the queue. Method 0 is GET, 1 is POST. Listeners run on the main thread.
 */
public abstract class HttpRequest<T> {

    public interface Listener<T> {
        void onResponse(T data);
    }

    public interface ErrorListener {
        void onErrorResponse(HttpError error);
    }

    /**
     * Only the value 1 makes HttpRequestQueue send a POST; every other value, 0 included, is sent
     * as a GET.
     */
    private final int method;
    private final String url;
    private final Listener<T> listener;
    private final ErrorListener errorListener;
    private Map<String, String> headers;
    private String body;

    public HttpRequest(int method, String url, Listener<T> listener, ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Runs on the worker thread with the whole response body, which is an empty array when no
     * stream came back. Subclasses fix the result type.
     */
    protected abstract T parseResponse(byte[] data);

    /**
     * Package-private, so only the queue delivers. A null listener drops the result silently, and
     * deliverError below does the same for a null error listener.
     */
    void deliverResponse(T data) {
        if (listener != null) {
            listener.onResponse(data);
        }
    }

    void deliverError(HttpError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
