/*
 * View holder that extends the base with a top and a bottom LinearLayout and a FrameLayout
 * container.
 */
package com.pelvavik.plugin;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class LayoutHolder extends ComponentViewHolder {
    public LinearLayout topContainer;
    public FrameLayout frameContainer;
    public LinearLayout bottomContainer;
}
