package com.pelvavik.plugin;

import java.net.HttpURLConnection;

/**
 * An answered HTTP request and its connection.
 */
public class HttpResponse {
    public final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }
}
