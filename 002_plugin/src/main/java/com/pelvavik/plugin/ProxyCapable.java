package com.pelvavik.plugin;

/**
 * A loader whose ads may be handled by a proxy.
 */
public interface ProxyCapable {
}
