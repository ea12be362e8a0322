package com.pelvavik.plugin;

/**
 * What a component is added with: its layout and extras.
 */
public class ComponentParams {
    public final LayoutSpec spec;

    public ComponentParams(LayoutSpec spec) {
        this.spec = spec;
    }
}
