/*
 * Links one ad view to the event dispatcher. track stores the view, reports each click and reports
 * a show whenever the view is attached to a window, whether it already is or becomes so later.
 * Detaching reports nothing, and destroy removes the attach listener and the click handler again.
 */
package com.pelvavik.plugin;

import android.view.View;

/**
 * Counts an ad view as shown when it is attached to a window and passes its clicks on.
 */
public class AdInteractionHandler implements AdViewTracker, View.OnAttachStateChangeListener {
    public final AdRequestContext context;
    public final AdRenderer renderer;
    public final EventDispatcher dispatcher;
    public final AdState state;
    public View view;

    public AdInteractionHandler(AdRequestContext context, AdRenderer renderer, EventDispatcher dispatcher, AdState state) {
        this.context = context;
        this.renderer = renderer;
        this.dispatcher = dispatcher;
        this.state = state;
    }

    @Override
    public void track(View view) {
        this.view = view;
        view.addOnAttachStateChangeListener(this);
        view.setOnClickListener(v -> dispatcher.notifyClicked());
        // A view that is already in a window gets no attach callback for that attach, so its show
        // is reported here.
        if (view.isAttachedToWindow()) {
            dispatcher.notifyShown();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        dispatcher.notifyShown();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    public void destroy() {
        // The view is null before track and after an earlier destroy, so a second call does
        // nothing.
        if (view != null) {
            view.removeOnAttachStateChangeListener(this);
            view.setOnClickListener(null);
            view = null;
        }
    }
}
