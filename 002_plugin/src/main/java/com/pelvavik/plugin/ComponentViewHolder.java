package com.pelvavik.plugin;

import android.view.View;

/**
 * Holds the root view a presenter renders into.
 */
public class ComponentViewHolder {
    public View root;
}
