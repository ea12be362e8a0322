/*
 * Keeps a static registry of component renderers, built once when the class loads. classByName
 * maps each component id to a class. The static block constructs each class through its String
 * constructor and keeps only the renderers that succeed, keyed by their getId, in an unmodifiable
 * map. getRenderer looks ids up there, while createContainerRenderer builds a fresh renderer under
 * an id with a "container/" prefix.
 */
package com.raldador.templatesdk.re.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.templates.BaseButtonComponent;
import app.templates.BaseComponent;
import app.templates.BaseElementComponent;
import app.templates.BaseIconComponent;
import app.templates.BaseTextComponent;
import app.templates.BaseVideoComponent;
import app.templates.ComponentBase;
import app.templates.CtaComponent;
import app.templates.ImageComponent;
import app.templates.TextComponent;

/**
 * 组件绘制器
 * 主要实现client模板的组件的绘制
 */
public abstract class ComponentRenderers {

    ///////////////////////////////////////////////////////////////////////////
    // map of renderers
    ///////////////////////////////////////////////////////////////////////////

    public static ComponentRenderer createRenderer(Class<?> cls, String id) {
        try {
            // Looks up a public constructor taking a String, since id.getClass() is String, and
            // passes id to it; any failure, including a missing constructor, a failed cast or a
            // NullPointerException from a null id, yields null.
            return (ComponentRenderer) cls.getConstructor(id.getClass()).newInstance(id);
        } catch (Exception e) {
            return null;
        }
    }

    public static ComponentRenderer createContainerRenderer(String typeId) {
        // For example, typeId "adContainer" becomes "container/adContainer"; a new BaseComponent
        // renderer is created on every call rather than taken from the registry.
        typeId = "container/" + typeId;
        return createRenderer(BaseComponent.class, typeId);
    }

    /**
     * Several ids share one class, for example title and desc both map to TextComponent; each id
     * still gets its own renderer instance in the static block below.
     */
    public static final Map classByName = new HashMap<String, Class<?>>() {{
        put("adContainer", BaseComponent.class);
        put("ctaContainer", BaseComponent.class);
        put("container", BaseComponent.class);
        put("linearContainer", BaseVideoComponent.class);
        put("logoContainer", BaseComponent.class);
        put("video", ComponentBase.class);
        put("text", TextComponent.class);
        put("image", ImageComponent.class);
        put("f_close", BaseButtonComponent.class);
        put("close", BaseButtonComponent.class);
        put("skip", BaseButtonComponent.class);
        put("cta", CtaComponent.class);
        put("sixElements", BaseElementComponent.class);
        put("f_countSkip", BaseButtonComponent.class);
        put("countSkip", BaseButtonComponent.class);
        put("logo", ImageComponent.class);
        put("defaultLogo", ImageComponent.class);
        put("mainImage", ImageComponent.class);
        put("mediaContainer", BaseComponent.class);
        put("title", TextComponent.class);
        put("desc", TextComponent.class);
        put("appIcon", ImageComponent.class);
        put("mute", BaseButtonComponent.class);
        put("countText", TextComponent.class);
        put("expandableText", TextComponent.class);
        put("ctaDownload", CtaComponent.class);
        put("shake", ImageComponent.class);
        put("shakeBackground", BaseComponent.class);
        put("ad_logo", BaseIconComponent.class);
        put("interaction", BaseTextComponent.class);
    }};

    public static final Map<String, ComponentRenderer> rendererById;

    static {
        Map map = new HashMap<String, ComponentRenderer>();
        for (Map.Entry<String, Class<?>> ent : ((Map<String, Class<?>>) classByName).entrySet()) {
            String componentId = ent.getKey();
            Class<?> cls = ent.getValue();
            ComponentRenderer renderer = createRenderer(cls, componentId);
            // Entries whose class could not be built are dropped without a message, so getRenderer
            // returns null for their ids.
            if (renderer != null) {
                map.put(renderer.getId(), renderer);
            }
        }
        rendererById = Collections.unmodifiableMap(map);
    }

    public static ComponentRenderer getRenderer(String id) {
        return rendererById.get(id);
    }
}
