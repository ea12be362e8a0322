package com.pelvavik.plugin;

public class ReportSubmitTask implements Runnable {
    public final ReportManager owner;
    public final RequestCallback callback;

    public ReportSubmitTask(ReportManager owner, RequestCallback callback) {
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
