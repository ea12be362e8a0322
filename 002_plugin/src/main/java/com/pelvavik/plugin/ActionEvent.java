package com.pelvavik.plugin;

/**
 * A user action on an ad (e.g. skip).
 */
public class ActionEvent {
    public ActionType type;
    public boolean handled;
}
