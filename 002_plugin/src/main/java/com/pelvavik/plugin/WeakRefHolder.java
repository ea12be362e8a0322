/*
 * Wraps an object in a WeakReference, so holding this does not keep the object reachable.
 */
package com.pelvavik.plugin;

import java.lang.ref.WeakReference;

public class WeakRefHolder {
    public WeakReference ref;

    public WeakRefHolder(Object obj) {
        this.ref = new WeakReference(obj);
    }
}
