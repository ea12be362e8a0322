/*
 * Loader that serves ads through a ProxyAdHandler bound to itself; callback is a public field.
 */
package com.pelvavik.plugin;

public class ProxyRequest extends BaseAdLoader implements ProxyCapable {
    public ProxyCallback callback;

    @Override
    public AdHandler createHandler() {
        return new ProxyAdHandler(this);
    }

    public ProxyRequest(LoaderConfig config) {
        super(config);
    }

}
