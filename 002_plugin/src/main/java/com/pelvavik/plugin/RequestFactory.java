/*
 * A shared factory; create makes a new ConfigRequest of the given type on every call.
 */
package com.pelvavik.plugin;

/**
 * Makes requests by kind.
 */
public class RequestFactory {
    public static final RequestFactory instance = new RequestFactory();

    public static RequestFactory getInstance() {
        return instance;
    }

    public ConfigRequest create(RequestType type) {
        return new ConfigRequest(type);
    }
}
