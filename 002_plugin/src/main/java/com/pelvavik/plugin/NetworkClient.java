package com.pelvavik.plugin;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetworkClient {
    /**
     * Posts body as JSON; the callback gets the HTTP code, or -1 when the post failed.
     */
    public void post(String url, String body, ReportCallback callback) {
        int code = post(url, body);
        if (callback != null) {
            callback.onResult(code);
        }
    }

    /**
     * Posts body as JSON on the calling thread and returns the HTTP code, or -1 when the post failed.
     */
    public int post(String url, String body) {
        int code;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            code = connection.getResponseCode();
        } catch (Exception e) {
            code = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return code;
    }
}
