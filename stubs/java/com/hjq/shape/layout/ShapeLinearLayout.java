// Stand-in for the ShapeView library (com.hjq.shape): a LinearLayout with a plain rounded
// background when the layout gives it none.
package com.hjq.shape.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(0xCC000000);
            shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(shape);
        }
    }
}
