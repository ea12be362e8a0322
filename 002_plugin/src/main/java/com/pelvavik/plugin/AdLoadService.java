/*
 * Starts a load for one slot. A fresh request context takes the slot's settings and a record of
 * the scene, then an anonymous loader stores the context and listener and runs its load.
 */
package com.pelvavik.plugin;

/**
 * Loads a slot through an AdLoader; the listener hears the result.
 */
public class AdLoadService {
    public void load(AdLoadScene scene, AdSlotInfo slot, AdLoadListener listener) {
        AdRequestContext context = new AdRequestContext();
        context.config = slot.config;
        context.addRecord("service_load:" + scene);
        AdLoader loader = new AdLoader() {
            @Override
            public void init(AdRequestContext context, AdLoadListener listener) {
                this.request = context;
                this.listener = listener;
                load();
            }
        };
        loader.init(context, listener);
    }
}
