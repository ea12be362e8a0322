package com.pelvavik.plugin;

/**
 * Options of an express ad presenter: how it fits its container.
 */
public class ExpressAdConfig extends PresenterConfig {
    public RenderMode mode;
}
