/*
 * A plain ImageView subclass: both constructors pass straight through, so it behaves exactly like
 * ImageView.
 */
package com.my.adpoymer.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Close button of the ad views.
 */
public class CloseImagevIew extends ImageView {

    public CloseImagevIew(Context context) {
        super(context);
    }

    public CloseImagevIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
