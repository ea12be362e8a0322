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
        ReportSink sink = this.sink;
        ReportPayload payload = this.payload;
        sink.getClass();
        try {
            JSONObject object = payload.toJson();
            String url = payload.getUrl();
            Network.client.post(url, object.toString(), new ReportCallback(sink, payload));
        } catch (Throwable e) {
        }
    }
}
