package com.pelvavik.plugin;

import android.content.Context;

/**
 * What a presenter renders with: the context, the ad, its style, the listener and the components.
 */
public class RenderContext {
    public Context context;
    public AdData ad;
    public AdStyle style;
    public PresenterListener listener;
    public final ComponentRegistry componentRegistry = new ComponentRegistry();
}
