package com.pelvavik.plugin;

/**
 * Takes the events of one ad view.
 */
public interface EventDispatcher {
    void setAdSize(int width, int height);

    void setAdSizeWithMode(int width, int height, int mode);

    void notifyStarted();

    void notifyShown();

    void notifySeek();

    void notifyCompleted();

    void notifyClicked();

    void notifyClosed();
}
