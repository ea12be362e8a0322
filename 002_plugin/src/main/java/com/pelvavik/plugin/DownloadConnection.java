/*
 * Wraps one HttpURLConnection opened from a url string; execute sends the request and bundles
 * code, headers, body stream and length.
 */
package com.pelvavik.plugin;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP connection of a download block.
 */
public class DownloadConnection {
    public final HttpURLConnection connection;

    public DownloadConnection(String url) throws IOException {
        this.connection = (HttpURLConnection) new URL(url).openConnection();
    }

    public ConnectResult execute() throws IOException {
        int responseCode = connection.getResponseCode();
        // getInputStream throws IOException on an error status, so execute fails instead of
        // returning such a result.
        return new ConnectResult(responseCode, connection.getHeaderFields(), connection.getInputStream(), connection.getContentLength());
    }

    public void release() {
        connection.disconnect();
    }
}
