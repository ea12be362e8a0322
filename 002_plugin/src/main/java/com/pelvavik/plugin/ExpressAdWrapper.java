package com.pelvavik.plugin;

/**
 * An express ad behind a NativeExpressAd.
 */
public class ExpressAdWrapper {
}
