/*
 * Records an empty event on the holder, prepares the manager, then submits the holder to
 * RequestDispatcher with the callback.
 */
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
            this.owner.holder.recordEvent("");

            // Prepare comes first: a holder not ready at dispatch fails with 100201.
            ReportManager.prepare(this.owner);

            RequestDispatcher.instance.submit(this.owner.holder, callback);
        } catch (Throwable e) {
        }
    }
}
