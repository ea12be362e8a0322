package com.pelvavik.plugin;

/**
 * Loads a union's draw ads; UnionLoadListener hands them to callback.
 */
public abstract class DrawAdAdapter implements AdAdapter {
    public UnionAdapter owner;
    public String slotId;
    public AdLoadListener callback;
}
