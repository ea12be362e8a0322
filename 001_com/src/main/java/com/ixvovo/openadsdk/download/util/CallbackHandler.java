/*
 * Delivers messages on the main thread to a callback that is held only weakly, so the handler does
 * not keep the callback alive; once the callback is collected, messages are dropped silently.
 */
package com.ixvovo.openadsdk.download.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes messages to a weakly held callback.
 */
public class CallbackHandler extends Handler {

    public interface Callback {
        void handleMessage(Message message);
    }

    private final WeakReference<Callback> callback;

    public CallbackHandler(Callback callback) {
        // Bound to the main looper, so it can be constructed on any thread.
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback cb = callback.get();
        if (cb != null) {
            cb.handleMessage(msg);
        }
    }
}
