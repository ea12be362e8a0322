/*
 * Forwards its own window attach, detach and focus changes to one Callback, after the framework's
 * handling, and does nothing when no callback is set. setCallback replaces any earlier callback,
 * and a callback set while the view is already attached does not receive the onAttached it missed.
 */
package com.ixvovo.openadsdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Root view of a template ad; tells its controller about attach, detach and window focus.
 */
public class InsightAdView extends FrameLayout {

    public interface Callback {
        void onAttached();

        void onDetached();

        void onFocusChanged(boolean hasFocus);
    }

    private Callback callback;

    public InsightAdView(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first, so the view is attached by the time the callback runs, for example
        // when BaseAdController shows the ad.
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) {
            callback.onDetached();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (callback != null) {
            callback.onFocusChanged(hasWindowFocus);
        }
    }
}
