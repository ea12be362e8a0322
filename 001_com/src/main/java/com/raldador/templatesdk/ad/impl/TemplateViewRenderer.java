/*
 * Turns a JSON template string into an AdViewHolder. It checks the string and its version field,
 * builds a RenderRequest, and has the native render platform build a ComponentTree. It then lays
 * that tree out with the given context and size and wraps it. render is the ViewRenderer entry
 * point and turns every exception from renderTemplate into a RenderException.
 */
package com.raldador.templatesdk.ad.impl;

import android.content.Context;

import app.ad.AdViewHolder;
import com.raldador.templatesdk.ad.api.RenderException;
import com.raldador.templatesdk.ad.api.ViewRenderer;
import com.raldador.templatesdk.re.core.ContextHolder;
import com.raldador.templatesdk.re.core.RenderPlatform;
import com.raldador.templatesdk.re.core.RenderRequest;
import com.raldador.templatesdk.re.core.ComponentTree;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;
import props.ConfigContext;
import app.ad.TemplateAdSdk;

/**
 * AdTemplate版本的ViewRender
 */
public class TemplateViewRenderer implements ViewRenderer {

    @Override
    public AdViewHolder render(String template, Context context, int width, int height, Map extras) throws RenderException {
        try {
            return renderTemplate(template, context, width, height, extras);
        } catch (Exception e) {
            // Any failure, including a JSON parse error or a missing version, becomes
            // RenderException code 1 with the original exception as its cause.
            throw new RenderException(1, e.getMessage(), e);
        }
    }

    public final AdViewHolder renderTemplate(String template, Context context, int width, int height, Map extras) throws Exception {
        // Null and empty strings are rejected before any JSON parsing.
        if (template == null || template.isEmpty()) {
            throw new Exception("template is null");
        }
        // create render request
        RenderRequest renderRequest = new RenderRequest();
        // version
        String version = (new JSONObject(template)).getString("version");
        // getString throws if the template has no version key, and an incompatible version stops
        // rendering before any tree is built.
        if (!VersionChecker.isCompatible(version)) {
            throw new Exception("loadAdTemplate: template version incompatible :" + version);
        }
        renderRequest.template = template;
        renderRequest.extras = extras;
        // set platform data
        ContextHolder contextHolder = new ContextHolder();
        // The renderer gets the application context through a weak reference, while the layout
        // step below uses the caller's context.
        contextHolder.contextRef = new WeakReference<>(TemplateAdSdk.getApplication());
        // create layout tree
        ComponentTree layoutTree = RenderPlatform.NATIVE.rendererProvider.getRenderer(contextHolder).render(renderRequest);
        // render layout tree
        layoutTree.render(context, ConfigContext.create(width, height));
        // return as AdViewHolder
        return new AdViewHolder(layoutTree);
    }
}
