package com.pelvavik.plugin;

/**
 * Handles a proxied request's ads.
 */
public class ProxyAdHandler implements AdHandler {
    public final ProxyRequest request;

    public ProxyAdHandler(ProxyRequest request) {
        this.request = request;
    }
}
