package com.pelvavik.plugin;

/**
 * Where a click handler tells what became of the click.
 */
public class ClickCallback {
    public ClickListener listener;
}
