/*
 * Presents a toast style whose colours, gravity, text size and corner radius are fixed at
 * construction, while view creation is handed to the wrapped style. This lets an existing style's
 * view be reused with other styling values.
 */
package app.toast;

import android.content.Context;
import android.view.View;

import com.hjq.toast.config.IToastStyle;

public class DelegatingToastStyle implements IToastStyle {
    /**
     * Only createView uses the delegate. A null delegate fails with NullPointerException at that
     * call, not at construction.
     */
    public final IToastStyle delegate;

    public final int backgroundColor;
    public final int textColor;
    public final int gravity;
    public final float textSize;
    public final float cornerRadius;

    public DelegatingToastStyle(IToastStyle delegate, int backgroundColor, int textColor, int gravity, float textSize, float cornerRadius) {
        this.delegate = delegate;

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
        return delegate.createView(context);
    }
}
