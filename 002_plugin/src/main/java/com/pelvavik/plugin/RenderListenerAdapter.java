/*
 * Forwards express-ad render success and failure, with the view and its size or error details, to
 * the render listener on the host's adapter. That listener is looked up on every call, and when it
 * is null the event is dropped.
 */
package com.pelvavik.plugin;

import android.view.View;

public class RenderListenerAdapter implements ExpressRenderCallback {
    public final ExpressAdHost host;

    public RenderListenerAdapter(ExpressAdHost host) {
        this.host = host;
    }

    @Override
    public void onRenderFail(View view, int code, String message) {
        ExpressRenderListener listener = host.adapter.renderListener;
        if (listener != null) {
            listener.onRenderFail(view, code, message);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        ExpressRenderListener listener = host.adapter.renderListener;
        if (listener != null) {
            listener.onRenderSuccess(view, width, height);
        }
    }
}
