/*
 * Generic contract that exposes a result object and accepts an ImageView through setImage.
 */
package com.seldenix.ssp.ad.image;

import android.widget.ImageView;

public interface ImageTarget<V> {
    Object getResult();

    void setImage(ImageView imageView);
}
