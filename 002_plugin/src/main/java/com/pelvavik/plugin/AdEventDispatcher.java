/*
 * Each notify method sets its flag on the shared AdState and appends a record name to the request
 * context. notifySeek only records, and the size setters only change state.
 */
package com.pelvavik.plugin;

/**
 * Keeps an ad view's events in its AdState and records each in the request's steps; a show is
 * counted once.
 */
public class AdEventDispatcher implements EventDispatcher {
    public final AdRequestContext context;
    public final AdState state;

    public AdEventDispatcher(AdRequestContext context, AdState state) {
        this.context = context;
        this.state = state;
    }

    @Override
    public void setAdSize(int width, int height) {
        state.width = width;
        state.height = height;
    }

    /**
     * Goes through setAdSize first, so both size setters write width and height the same way; then
     * it stores the mode.
     */
    @Override
    public void setAdSizeWithMode(int width, int height, int mode) {
        setAdSize(width, height);
        state.sizeMode = mode;
    }

    @Override
    public void notifyStarted() {
        state.started = true;
        context.addRecord("video_start");
    }

    @Override
    public void notifyShown() {
        // A second notifyShown adds no second "show" record, while other events record on every
        // call: two clicks add two "click" records.
        if (!state.shown) {
            state.shown = true;
            context.addRecord("show");
        }
    }

    @Override
    public void notifySeek() {
        context.addRecord("video_seek");
    }

    @Override
    public void notifyCompleted() {
        state.completed = true;
        context.addRecord("video_complete");
    }

    @Override
    public void notifyClicked() {
        state.clicked = true;
        context.addRecord("click");
    }

    @Override
    public void notifyClosed() {
        state.closed = true;
        context.addRecord("close");
    }
}
