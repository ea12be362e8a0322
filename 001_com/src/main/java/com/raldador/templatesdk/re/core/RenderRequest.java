package com.raldador.templatesdk.re.core;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * renderer request
 */
public final class RenderRequest {

    /**
     * template model object
     */
    public Object template;

    /**
     * When the contextRef below is set, ViewRenderer prefers it over the ContextHolder's.
     */
    public Map extras;

    /**
     * rendering context
     */
    public WeakReference contextRef;
}
