package com.pelvavik.plugin;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a report's JSON on the calling thread; the callback gets the HTTP code, or -1.
 */
public class ReportSender {
    public static final ReportSender INSTANCE = new ReportSender();

    public interface Callback {
        void onResult(int code);
    }

    public void send(String url, String body, Callback callback) {
        int code;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            code = connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            code = -1;
        }
        if (callback != null) {
            callback.onResult(code);
        }
    }
}
