package com.pelvavik.plugin;

/**
 * A component held by Wrapper.
 */
public class WrappedComponent {
}
