/*
 * Checks the code a post returned and, outside 200 to 299, queues the payload on the sink's failed
 * list.
 */
package com.pelvavik.plugin;

/**
 * Keeps a report that was not accepted.
 */
public class ReportCallback {
    public final ReportSink sink;
    public final ReportPayload payload;

    public ReportCallback(ReportSink sink, ReportPayload payload) {
        this.sink = sink;
        this.payload = payload;
    }

    public void onResult(int code) {
        // So -1 and 404 keep the payload; 204 does not.
        if (code < 200 || code >= 300) {
            synchronized (sink) {
                sink.failed.add(payload);
            }
        }
    }
}
