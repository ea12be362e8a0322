/*
 * Lists the component kinds, each carrying a text label that getText returns. CUSTOM has no label.
 */
package com.pelvavik.plugin;

public enum ComponentType {
    EXPRESS("express"),
    CLOSE("close"),
    WIDGET("widget"),
    LOGO("logo"),
    CONTENT("content"),
    CUSTOM("");
    
    public final String text;

    private ComponentType(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
