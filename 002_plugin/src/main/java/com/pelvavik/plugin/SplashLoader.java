/*
 * Splash ad loader whose init stores the request and listener, then starts load at once.
 */
package com.pelvavik.plugin;

public class SplashLoader extends AdLoader {

    @Override
    public void init(AdRequestContext context, AdLoadListener listener) {
        this.request = context;
        this.listener = listener;
        load();
    }
}
