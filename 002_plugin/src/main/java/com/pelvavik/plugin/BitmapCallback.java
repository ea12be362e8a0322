/*
 * Receives a bitmap once it is ready.
 */
package com.pelvavik.plugin;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
