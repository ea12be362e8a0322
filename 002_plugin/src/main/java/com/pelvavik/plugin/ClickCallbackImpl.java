package com.pelvavik.plugin;

/**
 * The callback of one click session.
 */
public class ClickCallbackImpl extends ClickCallback {
    public final ClickSession session;

    public ClickCallbackImpl(ClickSession session) {
        this.session = session;
    }
}
