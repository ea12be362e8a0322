package com.raldador.templatesdk.re.core;

import java.lang.ref.WeakReference;

/**
 * holds a weak reference to the rendering context
 */
public final class ContextHolder {

    /**
     * Weak, so holding this never keeps the context alive; it may clear.
     */
    public WeakReference contextRef;

}
