// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): the viewer's root layout
// (drag-to-close in the library), here a plain FrameLayout.
package com.flyjingfish.openimagelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TouchCloseLayout extends FrameLayout {

    public TouchCloseLayout(Context context) {
        this(context, null);
    }

    public TouchCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
