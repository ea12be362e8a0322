/*
 * Records where the latest touch went down and where it lifted, in view-local pixel coordinates,
 * in four public fields that other code can read after a gesture. The touch itself is still
 * handled by FrameLayout.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ContainerView extends FrameLayout {

    /**
     * Values are truncated from the float event coordinates, so 12.9 is stored as 12.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public ContainerView(Context context) {
        super(context);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down and up actions change the fields. Moves and other actions leave the last
        // recorded values untouched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // The up point is reset to the down point at touch-down. If a gesture never
                // reaches ACTION_UP, up therefore equals down rather than keeping the previous
                // gesture's lift point.
                upX = (int) event.getX();
                upY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                break;
        }
        // FrameLayout decides the return value. If the view is not clickable, it may not consume
        // ACTION_DOWN and then gets no ACTION_UP, so upX and upY keep the down values.
        return super.onTouchEvent(event);
    }

}
