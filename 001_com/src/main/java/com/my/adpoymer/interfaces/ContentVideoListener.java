package com.my.adpoymer.interfaces;

/**
 * Content (draw) video events for the host app.
 */
public interface ContentVideoListener {
    void onAdFailed(String message);
}
