package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs submitted requests one at a time in the background. A request not marked ready fails
 * with 100201; a ready one is handed back to its callback.
 */
public class RequestDispatcher {
    public static final RequestDispatcher instance = new RequestDispatcher();

    public final List<RequestHolder> pending = new ArrayList<>();

    public void submit(final RequestHolder holder, final RequestCallback callback) {
        synchronized (pending) {
            pending.add(holder);
        }
        holder.recordEvent("submit");
        TaskExecutors.get().execute(() -> dispatch(holder, callback));
    }

    public void dispatch(RequestHolder holder, RequestCallback callback) {
        synchronized (pending) {
            pending.remove(holder);
        }
        boolean ready;
        synchronized (holder) {
            ready = holder.ready;
        }
        if (!ready) {
            holder.recordEvent("not_ready");
            if (holder.listener != null) {
                holder.listener.onError(100201, "request not ready");
            }
            if (callback != null) {
                callback.onError(100201, "request not ready");
            }
            return;
        }
        holder.recordEvent("dispatch");
        if (callback != null) {
            callback.onSuccess(holder);
        }
    }
}
