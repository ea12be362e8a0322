/*
 * Abstract drawable that stores a progress value, a maximum and an offset for subclasses to draw
 * from. The setters only store values and do not call invalidateSelf, so a redraw must be
 * triggered separately.
 */
package com.raldador.templatesdk.re.element;

import android.graphics.drawable.Drawable;

public abstract class ProgressDrawable extends Drawable {

    /**
     * 当前值偏移值
     */
    public int offset = 0;

    /**
     * 当前值
     */
    public int progress;

    /**
     * 最大值
     */
    public int max = 0;

    public ProgressDrawable(int progress) {
        this.progress = progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMax(int max) {
        this.max = max;
    }

}
