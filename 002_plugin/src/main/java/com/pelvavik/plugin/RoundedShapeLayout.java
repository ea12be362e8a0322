package com.pelvavik.plugin;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A layout drawn with a rounded shape (see RoundRectDrawer).
 */
public class RoundedShapeLayout extends FrameLayout {
    public RoundedShapeLayout(Context context) {
        super(context);
    }
}
