/*
 * Ad shown inside a caller-supplied ViewGroup. It stores an interaction listener, creates an
 * event-bridge renderer, and shows itself through the controller's renderer in view-group mode.
 */
package com.pelvavik.plugin;

import android.view.ViewGroup;

public class ViewGroupAd extends BaseAdView implements ViewGroupAdApi {
    public ViewGroupAdInteractionListener listener;

    public ViewGroupAd(AdData adData) {
        super(adData);
    }

    @Override
    public void setListener(ViewGroupAdInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    @Override
    public AdRenderer createRenderer() {
        // The bridge is given this ad, so it can reach the listener set through setListener.
        return new ViewGroupAdEventBridge(this);
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // With no controller, showAd does nothing.
        AdViewController controller = adController;
        if (controller != null) {
            AdViewRenderer renderer = controller.renderer;
            // The display mode is set before the show task is posted, so the renderer is in
            // VIEW_GROUP mode when the task runs. The task runs later on the view group's queue,
            // not inline.
            renderer.displayMode = DisplayMode.VIEW_GROUP;
            viewGroup.post(new ShowInGroupTask(renderer, viewGroup));
        }
    }
}
