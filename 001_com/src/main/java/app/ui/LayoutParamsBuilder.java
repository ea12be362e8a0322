/*
 * Collects a size, optional margins and an optional gravity, then produces
 * FrameLayout.LayoutParams from them. A separate static factory returns match-parent params
 * without using any builder state.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class LayoutParamsBuilder {

    public final Context context;
    /**
     * Width and height go to the LayoutParams constructor as they are, so their default of 0 gives
     * a zero size unless they are set.
     */
    public int width;
    public int height;
    /**
     * A null margin or gravity leaves the LayoutParams default untouched, so build copies in only
     * the fields that were set.
     */
    public Integer leftMargin;
    public Integer rightMargin;
    public Integer topMargin;
    public Integer bottomMargin;
    public Integer gravity;

    public LayoutParamsBuilder(Context context) {
        this.context = context;
    }


    public static FrameLayout.LayoutParams createMatchParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public final FrameLayout.LayoutParams build() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, this.height);

        if (this.leftMargin != null) {
            layoutParams.leftMargin = this.leftMargin;
        }
        if (this.rightMargin != null) {
            layoutParams.rightMargin = this.rightMargin;
        }
        if (this.topMargin != null) {
            layoutParams.topMargin = this.topMargin;
        }
        if (this.bottomMargin != null) {
            layoutParams.bottomMargin = this.bottomMargin;
        }
        if (this.gravity != null) {
            layoutParams.gravity = this.gravity;
        }

        return layoutParams;
    }

    /**
     * Returns this so the call can be chained before build, while the other fields are assigned
     * directly.
     */
    public final LayoutParamsBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
