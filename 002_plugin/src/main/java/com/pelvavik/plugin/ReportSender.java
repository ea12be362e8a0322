package com.pelvavik.plugin;

/**
 * Posts a report's JSON on the calling thread; the callback gets the HTTP code, or -1.
 */
public class ReportSender {
    public static final ReportSender INSTANCE = new ReportSender();

    public interface Callback {
        void onResult(int code);
    }

    public void send(String url, String body, Callback callback) {
        int code = Network.client.post(url, body);
        if (callback != null) {
            callback.onResult(code);
        }
    }
}
