/*
 * Wraps a drawable as an ImageTarget that can return it as its result or load it into an ImageView
 * through Glide.
 */
package image.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.seldenix.ssp.ad.image.ImageTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableImage implements ImageTarget {
    public final Drawable drawable;

    public DrawableImage(Drawable drawable) {
        this.drawable = drawable;
        // Invalidating a GIF drawable asks it to redraw its current frame.
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).invalidateSelf();
        }
    }

    @Override
    public final void setImage(ImageView imageView) {
        Glide.with(imageView).load(this.drawable).into(imageView);
    }

    @Override
    public final Object getResult() {
        return this.drawable;
    }
}
