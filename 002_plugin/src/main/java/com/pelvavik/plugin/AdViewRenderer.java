package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Creates an ad's view at the size asked for and shows it where its display mode says.
 */
public class AdViewRenderer {
    public final AdState state;
    public DisplayMode displayMode;
    public View view;

    public AdViewRenderer(AdState state) {
        this.state = state;
    }

    /**
     * A size of 0 takes the size the host set; with none the view fills the width and wraps its
     * height.
     */
    public View createView(Context context, int width, int height) {
        int w = width > 0 ? width : state.width;
        int h = height > 0 ? height : state.height;
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.MATCH_PARENT, h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void showIn(ViewGroup group) {
        if (view == null) {
            createView(group.getContext(), 0, 0);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (displayMode == DisplayMode.VIEW_GROUP) {
            group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            group.addView(view);
        }
    }

    public void release() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
