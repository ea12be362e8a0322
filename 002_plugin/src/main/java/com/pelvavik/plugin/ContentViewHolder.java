package com.pelvavik.plugin;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A root with a media container under a content column.
 */
public class ContentViewHolder extends ComponentViewHolder {
    public FrameLayout mediaContainer;
    public LinearLayout contentLayout;
}
