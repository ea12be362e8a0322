package com.pelvavik.plugin;

public class ReportTask2 implements Runnable {
    public final ReportManager owner;
    public final RequestCallback callback;

    public ReportTask2(ReportManager owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ReportManager owner = this.owner;
            owner.holder.recordEvent("");

            ReportManager.prepare(owner);

            RequestDispatcher manager = RequestDispatcher.instance;
            manager.submit(owner.holder, callback);
        } catch (Throwable e) {
        }
    }
}
