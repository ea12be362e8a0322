package com.pelvavik.plugin;

/**
 * Reports one request; prepare marks it ready to be dispatched.
 */
public class ReportManager {
    public final RequestHolder holder;

    public ReportManager(RequestHolder holder) {
        this.holder = holder;
    }

    public static void prepare(ReportManager manager) {
        synchronized (manager.holder) {
            manager.holder.ready = true;
        }
        manager.holder.recordEvent("prepare");
    }
}
