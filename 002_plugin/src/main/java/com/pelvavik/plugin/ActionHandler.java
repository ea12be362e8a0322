package com.pelvavik.plugin;

/**
 * Handles user actions on an ad.
 */
public abstract class ActionHandler {
    public abstract void onActionSkip(ActionEvent event);
}
