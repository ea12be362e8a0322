package com.pelvavik.plugin;

/**
 * A presenter whose ad opens with a gesture on its root: the gesture counts as a click.
 */
public abstract class GesturePresenter extends BaseCloseLogoPresenter implements GestureHost {
    public final GestureHelper gestureHelper = new GestureHelper();

    @Override
    public void onGestureTriggered(GestureType type) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
