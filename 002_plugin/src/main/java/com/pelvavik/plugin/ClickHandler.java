package com.pelvavik.plugin;

/**
 * One step of an ad click: it may hold the click, e.g. to ask the user first, or let it go on.
 */
public abstract class ClickHandler {
    public AdData adData;
    public ClickCallback callback;

    public abstract void handle(AdData adData, ClickCallback callback);

    /**
     * Lets the click go on.
     */
    public void onCancel() {
        ClickCallback clickCallback = callback;
        if (clickCallback != null && clickCallback.listener != null) {
            clickCallback.listener.onProceed();
        }
    }
}
