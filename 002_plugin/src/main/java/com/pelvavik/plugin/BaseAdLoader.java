package com.pelvavik.plugin;

/**
 * A loader with its config; each kind makes its own handler.
 */
public abstract class BaseAdLoader {
    public final LoaderConfig config;

    public BaseAdLoader(LoaderConfig config) {
        this.config = config;
    }

    public abstract AdHandler createHandler();
}
