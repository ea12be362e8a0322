package com.raldador.templatesdk.ad.api;

import android.content.Context;

import java.util.Map;

import app.ad.AdViewHolder;

/**
 * A renderer which transform template to native view.
 */

public interface ViewRenderer {

    /**
     * Builds an AdViewHolder from template text at the given width and height; failures surface as
     * RenderException.
     */
    AdViewHolder render(String template, Context context, int width, int height, Map extras) throws RenderException;

}
