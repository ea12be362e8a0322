package com.pelvavik.plugin;

/**
 * One click on an ad and the screen it happened on.
 */
public class ClickSession {
    public ClickHost host;
}
