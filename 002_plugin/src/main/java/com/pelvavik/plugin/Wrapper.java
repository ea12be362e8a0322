/*
 * Holds one WrappedComponent, set once at construction.
 */
package com.pelvavik.plugin;

public class Wrapper {
    public final WrappedComponent inner;

    public Wrapper(WrappedComponent component) {
        inner = component;
    }
}
