/*
 * Gives a view a rounded-rectangle outline of a fixed pixel radius, so clipping to the outline
 * rounds its corners.
 */
package app.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓（半径单位 px），配合 setClipToOutline 裁剪视图。
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The bounds are read on each call, so the outline follows the view's current size.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
