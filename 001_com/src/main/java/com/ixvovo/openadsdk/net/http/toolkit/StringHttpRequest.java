/*
 * Concrete request that decodes the whole response body as UTF-8 text and hands that string to the
 * listener on the main thread.
 */
package com.ixvovo.openadsdk.net.http.toolkit;

import com.ixvovo.openadsdk.net.http.HttpRequest;

import java.nio.charset.StandardCharsets;

/**
 * Request whose body is read as UTF-8 text.
 */
public class StringHttpRequest extends HttpRequest<String> {

    public StringHttpRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parseResponse(byte[] data) {
        // An empty body gives an empty string. Malformed byte sequences are replaced with the
        // replacement character rather than rejected.
        return new String(data, StandardCharsets.UTF_8);
    }
}
