package com.pelvavik.plugin;

/**
 * Starts a union; its init callback is forwarded through ForwardingAdListener.
 */
public class UnionInitializer {
}
