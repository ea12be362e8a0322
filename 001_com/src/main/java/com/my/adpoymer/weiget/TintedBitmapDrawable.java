/*
 * Decodes the bitmap of resId and applies a SRC_IN filter, so each opaque pixel takes color while
 * transparent pixels stay transparent, which keeps only the image's shape.
 */
package com.my.adpoymer.weiget;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable resource drawn in one color.
 */
public class TintedBitmapDrawable extends BitmapDrawable {

    public TintedBitmapDrawable(Resources resources, int resId, int color) {
        super(resources, BitmapFactory.decodeResource(resources, resId));
        setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
