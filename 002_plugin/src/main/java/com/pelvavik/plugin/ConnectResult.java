package com.pelvavik.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The answer of a block's connection: status, headers and the body to read.
 */
public class ConnectResult {
    public final int responseCode;
    public final Map<String, List<String>> headers;
    public final InputStream inputStream;
    public final long contentLength;

    public ConnectResult(int responseCode, Map<String, List<String>> headers, InputStream inputStream, long contentLength) {
        this.responseCode = responseCode;
        this.headers = headers;
        this.inputStream = inputStream;
        this.contentLength = contentLength;
    }
}
