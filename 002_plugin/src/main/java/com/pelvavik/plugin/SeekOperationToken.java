package com.pelvavik.plugin;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plug-in wide state the host sets up.
 */
public class SeekOperationToken {
    /**
     * Set by the host before it opens a delegate activity; ActivityDelegateRouter refuses to run
     * without it.
     */
    public static Object delegateFactory;

    /**
     * Requests a tracking url in the background; failures are dropped.
     */
    public static void report(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        TaskExecutors.get().execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception ignored) {
            }
        });
    }
}
