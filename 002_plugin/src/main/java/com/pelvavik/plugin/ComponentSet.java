package com.pelvavik.plugin;

import android.util.SparseArray;

import com.pelvavik.sdk.ads.interfaces.ValueSet;

/**
 * Numbered slots handed to the host, read back by the same numbers.
 */
public class ComponentSet implements ValueSet {
    public final SparseArray slots;

    public ComponentSet(SparseArray slots) {
        this.slots = slots;
    }

    @Override
    public Object objectValue(int key) {
        return slots.get(key);
    }
}
