/*
 * Reports when a view becomes visible or hidden, counting it visible only while it is attached to
 * a window and that window has focus. attach reads both flags, registers a focus listener on the
 * view tree observer and an attach-state listener on the view, then evaluates once. Each listener
 * updates its flag and calls updateVisibility, which fires onVisible or onHidden only when the
 * combined value changes.
 */
package com.raldador.templatesdk.touch;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 窗口可见性追踪器。<br>
 * <p>
 * Window visibility tracker.<br>
 */

public final class WindowVisibilityTracker implements Component {
    public final View view;
    public final VisibilityListener callback;
    public boolean hasFocus;
    public boolean attached;
    public boolean visible;
    public final WindowFocusListener focusListener;
    public final AttachStateListener attachListener;
    private ViewTreeObserver windowObserver;

    public WindowVisibilityTracker(View view, VisibilityListener callback) {
        this.view = view;
        this.callback = callback;
        this.focusListener = new WindowFocusListener();
        this.attachListener = new AttachStateListener();
    }

    @Override
    public void attach() {
        hasFocus = view.hasWindowFocus();
        attached = view.isAttachedToWindow();
        windowObserver = view.getViewTreeObserver();
        windowObserver.addOnWindowFocusChangeListener(focusListener);
        view.addOnAttachStateChangeListener(attachListener);
        updateVisibility();
    }

    public final void updateVisibility() {
        boolean currentVisible = hasFocus && attached;
        // visible starts false, so attaching a view that is not visible fires nothing, and the
        // first callback is always onVisible.
        if (visible == currentVisible) return;

        visible = currentVisible;
        if (currentVisible) {
            callback.onVisible();
        } else {
            callback.onHidden();
        }
    }


    @Override
    public void destroy() {
        // The observer from the latest attach is used while it is alive, because calls on a dead
        // observer throw.
        ViewTreeObserver observer = windowObserver != null && windowObserver.isAlive()
                ? windowObserver : view.getViewTreeObserver();
        observer.removeOnWindowFocusChangeListener(focusListener);
        view.removeOnAttachStateChangeListener(attachListener);
    }

    // 内部类
    public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            WindowVisibilityTracker.this.hasFocus = hasFocus;
            updateVisibility();
        }
    }

    public final class AttachStateListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View v) {
            // The stored observer is refreshed on each attach, so destroy tries the newest one
            // first.
            windowObserver = v.getViewTreeObserver();
            attached = true;
            updateVisibility();
        }
        @Override
        public void onViewDetachedFromWindow(View v) {
            attached = false;
            updateVisibility();
        }
    }

    public interface VisibilityListener {
        void onVisible();
        void onHidden();
    }
}
