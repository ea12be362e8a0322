/*
 * Describes one component's FrameLayout placement: callers chain the with* setters and then call
 * toLayoutParams. Width and height count only in EXACT mode, so a size written straight to the
 * field without changing its mode is ignored.
 */
package com.pelvavik.plugin;

import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Size, margins, gravity and extras of one component; the with* methods set a value and return
 * this spec.
 */
public class LayoutSpec {
    public SizeMode widthMode = SizeMode.WRAP_CONTENT;
    public SizeMode heightMode = SizeMode.WRAP_CONTENT;
    public int width;
    public int height;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
    /**
     * Gravity inside the root; -1 leaves the root's default.
     */
    public int gravity = -1;
    /**
     * Extras are only stored here; toLayoutParams doesn't read them.
     */
    public final Map<String, Object> extras = new HashMap<>();

    public LayoutSpec withWidth(int width) {
        this.width = width;
        this.widthMode = SizeMode.EXACT;
        return this;
    }

    public LayoutSpec withHeight(int height) {
        this.height = height;
        this.heightMode = SizeMode.EXACT;
        return this;
    }

    public LayoutSpec withMargins(int left, int top, int right, int bottom) {
        this.leftMargin = left;
        this.topMargin = top;
        this.rightMargin = right;
        this.bottomMargin = bottom;
        return this;
    }

    public LayoutSpec withExtra(String key, Object value) {
        this.extras.put(key, value);
        return this;
    }

    public FrameLayout.LayoutParams toLayoutParams() {
        // Example: withWidth(200) on a fresh spec gives a width of 200 and a height of
        // WRAP_CONTENT. A gravity of -1 equals FrameLayout's unspecified gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(widthMode, width), size(heightMode, height), gravity);
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        return params;
    }

    private static int size(SizeMode mode, int value) {
        // MATCH_PARENT ignores the stored value; any mode other than MATCH_PARENT or EXACT falls
        // back to WRAP_CONTENT.
        if (mode == SizeMode.MATCH_PARENT) {
            return FrameLayout.LayoutParams.MATCH_PARENT;
        }
        return mode == SizeMode.EXACT ? value : FrameLayout.LayoutParams.WRAP_CONTENT;
    }
}
