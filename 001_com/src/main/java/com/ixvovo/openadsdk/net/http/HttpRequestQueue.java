/*
 * Executes HttpRequest objects over HttpURLConnection on a pool of four worker threads and hands
 * the results back on the main thread. add() only schedules the work. perform() rewrites the URL
 * through InsightProxy.resolveUrl, applies the method, headers and body, reads the whole body and
 * then picks the outcome by status. A 2xx status posts deliverResponse. Any other status posts
 * deliverError carrying the status and body. A thrown exception posts deliverError with a null
 * response.
 */
package com.ixvovo.openadsdk.net.http;

import android.os.Handler;
import android.os.Looper;

import com.ixvovo.openadsdk.proxy.InsightProxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests with HttpURLConnection on worker threads and delivers results on the main thread.
 * A 2xx status is a response; anything else, or no answer, is an error.
 */
public class HttpRequestQueue {

    /**
     * Used for both the connect timeout and the read timeout. Hitting either one throws, and the
     * request ends as an HttpError with a null response.
     */
    private static final int TIMEOUT_MS = 5000;
    /**
     * Each queue instance gets its own pool, so every RequestQueueFactory.newRequestQueue call
     * creates four more threads.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever worker ran
     * the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void add(HttpRequest<T> request) {
        executor.execute(() -> perform(request));
    }

    private <T> void perform(HttpRequest<T> request) {
        HttpURLConnection connection = null;
        try {
            // The URL goes through resolveUrl first, so the system-property override applies to
            // every request opened here.
            connection = (HttpURLConnection) new URL(InsightProxy.resolveUrl(request.getUrl())).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod() == 1 ? "POST" : "GET");
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A body is written only for POST, so a GET with a body set sends none. setDoOutput
            // has to come before getOutputStream.
            if (request.getMethod() == 1 && request.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Statuses below 400 are read from getInputStream and the rest from getErrorStream,
            // which may be null; read() turns null into an empty array. A 3xx status reads the
            // input stream but still takes the error branch below.
            byte[] data = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 200 && status < 300) {
                // Parsing runs here on the worker thread. If it throws, the catch below reports
                // the failure as an error.
                T result = request.parseResponse(data);
                mainHandler.post(() -> request.deliverResponse(result));
            } else {
                HttpError error = new HttpError("http status " + status,
                        new HttpError.Response(status, new String(data, StandardCharsets.UTF_8)));
                mainHandler.post(() -> request.deliverError(error));
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null". The response is
            // null here, even when a 2xx body failed to parse.
            HttpError error = new HttpError(String.valueOf(e.getMessage()), null);
            mainHandler.post(() -> request.deliverError(error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Drains the stream in 4096-byte chunks and closes it. A null stream gives an empty array
     * instead of an exception.
     */
    private static byte[] read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
