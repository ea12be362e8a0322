/*
 * Base renderer that checks the request's template against the model class and resolves an Android
 * Context. It then hands both, with a new full-size FrameLayout root, to renderContent. The
 * request's own context reference wins over the holder's; a template of the wrong type, or a
 * missing or cleared context, aborts with RenderException.
 */
package com.raldador.templatesdk.re.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class ViewRenderer<T> implements Renderer {

    public final ContextHolder contextHolder;

    public final Class modelClass;

    public ViewRenderer(ContextHolder holder) {
        // getModelClass is called from the constructor, before subclass fields are initialised, so
        // it must not depend on them.
        modelClass = getModelClass();
        contextHolder = holder;
    }

    @Override
    public final ComponentTree render(RenderRequest req) throws RenderException {
        // A null template also fails isInstance and is rejected.
        Object template = modelClass.isInstance(req.template) ? req.template : null;
        if (template == null) {
            throw new RenderException("invalid template");
        }
        Context context = null;
        if (req.contextRef != null) {
            context = (Context) req.contextRef.get();
        } else if (contextHolder != null && contextHolder.contextRef != null) {
            context = (Context) contextHolder.contextRef.get();
        }
        if (context == null) {
            throw new RenderException("invalid rendering context");
        }
        return renderContent(context, createRootLayout(context), (T) template, req);
    }

    public ViewGroup createRootLayout(Context cxt) {
        ViewGroup root = new FrameLayout(cxt);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public abstract Class<T> getModelClass();

    public abstract ComponentTree renderContent(Context context, ViewGroup root, T obj, RenderRequest req) throws RenderException;
}
