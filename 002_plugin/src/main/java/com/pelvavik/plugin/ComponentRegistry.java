/*
 * Maps component types to component ids and builds a new view for each id a presenter asks for,
 * using the presenter's context and bound ad.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which component stands for each component type, and the views of the components.
 */
public class ComponentRegistry {
    /**
     * After construction only CLOSE, LOGO and CONTENT have entries, so kindOf returns null for any
     * other type.
     */
    public final Map<ComponentType, ComponentId> kinds = new EnumMap<>(ComponentType.class);

    public ComponentRegistry() {
        kinds.put(ComponentType.CLOSE, ComponentId.CloseComp);
        kinds.put(ComponentType.LOGO, ComponentId.LogoComp);
        kinds.put(ComponentType.CONTENT, ComponentId.ContentComp);
    }

    public ComponentId kindOf(ComponentType type) {
        return kinds.get(type);
    }

    /**
     * A new view of the component; media and pop-up components are containers the presenter
     * fills.
     */
    public View createView(ComponentPresenter presenter, ComponentId id) {
        Context context = presenter.requireContext();
        // The presenter must already have bound its RenderContext. A null ad leaves the content
        // text null.
        AdData ad = presenter.renderContext.ad;
        switch (id) {
            case CloseComp:
                CloseButtonView close = new CloseButtonView(context, null);
                close.setOnClickListener(v -> {
                    // The listener is read when the click happens, so one set after the view was
                    // created is still used.
                    if (presenter.listener != null) {
                        presenter.listener.onAdClose();
                    }
                });
                return close;
            case LogoComp:
                TextView logo = new TextView(context);
                logo.setText("广告");
                logo.setTextSize(10.0f);
                return logo;
            case ContentComp:
                TextView content = new TextView(context);
                content.setText(ad != null ? ad.appName : null);
                return content;
            // MediaComp and ClickResultPopView, and any other id, get an empty FrameLayout.
            default:
                return new FrameLayout(context);
        }
    }
}
