package com.pelvavik.plugin;

/**
 * An express ad as handed to the host; renderListener is set by the host.
 */
public class ExpressAdAdapter {
    public ExpressRenderListener renderListener;
}
