package com.my.adpoymer.weiget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame handed to the host for one native ad. The ad's view can later be swapped for another
 * one (a cached ad) without the host noticing.
 */
public class AdContainerView extends FrameLayout {

    public interface AdContainerListener {
        void onStartDrawing(View switchView);

        void onEndDrawing(View switchView);
    }

    private View content;

    public AdContainerView(Context context) {
        super(context);
    }

    public void setAdContentLayout(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content = view;
        addView(view);
    }

    /**
     * The ad view inside, or null before one was set.
     */
    public View getViewGroup() {
        return content;
    }

    /**
     * Replaces the shown ad view by another one.
     */
    public void setSwitchNativeVewRender(View view, AdContainerListener listener) {
        listener.onStartDrawing(view);
        setAdContentLayout(view);
        listener.onEndDrawing(view);
    }
}
