/*
 * Process-wide singleton holding one mutable, untyped WeakReference, whose referent garbage
 * collection may clear.
 */
package com.seldenix.ssp.ad.core.features;

import java.lang.ref.WeakReference;

public final class ReferenceHolder {
    public static final ReferenceHolder INSTANCE = new ReferenceHolder();
    public static ReferenceHolder getInstance() {
        return INSTANCE;
    }

    public WeakReference reference;
}
