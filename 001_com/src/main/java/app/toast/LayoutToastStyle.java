/*
 * Gives the toast library a style built from a layout resource plus fixed styling values. Every
 * field is final, so changing any value needs a new instance.
 */
package app.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.toast.config.IToastStyle;

/**
 * Toast style that inflates a new view from layoutId on every createView call, while the other overrides
 * return fixed constructor values.
 */
public class LayoutToastStyle implements IToastStyle {

    /**
     * This must be a layout resource id. An unknown id throws Resources.NotFoundException when
     * createView runs, not in the constructor.
     */
    public final int layoutId;

    public final int backgroundColor;
    public final int textColor;
    public final int gravity;
    public final float textSize;
    public final float cornerRadius;

    public LayoutToastStyle(int layoutId, int backgroundColor, int textColor, int gravity, float textSize, float cornerRadius) {
        this.layoutId = layoutId;

        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.gravity = gravity;
        this.textSize = textSize;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public View createView(Context context) {
        // With a null root the view is not attached to any parent, and the layout_ attributes on
        // the layout's root element are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
