/*
 * A Runnable that serializes a report payload to JSON and posts it to the payload's own URL
 * through the shared Network client. A ReportCallback built from the sink and payload receives the
 * outcome, and throwables during building or posting are swallowed.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

public class ReportTask implements Runnable {
    public final ReportSink sink;
    public final ReportPayload payload;

    public ReportTask(ReportSink sink, ReportPayload payload) {
        this.sink = sink;
        this.payload = payload;
    }

    @Override
    public void run() {
        this.sink.getClass();
        try {
            JSONObject object = this.payload.toJson();
            String url = this.payload.getUrl();
            Network.client.post(url, object.toString(), new ReportCallback(this.sink, this.payload));
        } catch (Throwable e) {
        }
    }
}
