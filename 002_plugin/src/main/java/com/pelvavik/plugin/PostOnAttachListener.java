/*
 * Defers work until the view is attached to a window, then queues it through view.post.
 */
package com.pelvavik.plugin;

import android.view.View;

/**
 * Posts the runnable once the view is attached, then stops listening.
 */
public class PostOnAttachListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final Runnable runnable;

    public PostOnAttachListener(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Removed before posting, so later re-attachments never post the runnable again.
        view.removeOnAttachStateChangeListener(this);
        view.post(runnable);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
