/*
 * Runnable that reports the end of a download to the request's own listener, using the end cause
 * and exception captured at construction.
 */
package com.pelvavik.plugin;

public class ErrorCallbackTask implements Runnable {
    public final DownloadRequest request;
    public final EndCause result;
    public final Exception cause;

    public ErrorCallbackTask(HandlerDownloadListener handlerDownloadListener, DownloadRequest downloadRequest, EndCause endCause, Exception exception) {
        this.request = downloadRequest;
        this.result = endCause;
        this.cause = exception;
    }

    @Override
    public void run() {
        // The request's listener must be non-null when this runs. The stored cause and exception
        // are passed through unchanged.
        this.request.listener.taskEnd(this.request, this.result, this.cause);
    }
}
