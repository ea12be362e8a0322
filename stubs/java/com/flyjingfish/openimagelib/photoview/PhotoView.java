// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): the zoomable picture view,
// here a plain ImageView.
package com.flyjingfish.openimagelib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
