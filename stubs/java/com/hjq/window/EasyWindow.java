// Stand-in for the EasyWindow library (com.hjq.window): a floating window over an activity,
// added to the activity's WindowManager.
package com.hjq.window;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class EasyWindow<X extends EasyWindow<?>> {

    /** Told when the window is shown and when it is cancelled. */
    public interface OnWindowLifecycle {
        default void onWindowShow(EasyWindow<?> easyWindow) {
        }

        default void onWindowCancel(EasyWindow<?> easyWindow) {
        }
    }

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout decorView;
    private OnWindowLifecycle lifecycle;
    private boolean showing;

    public EasyWindow(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        this.decorView = new FrameLayout(activity);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.packageName = activity.getPackageName();
    }

    public static EasyWindow<?> with(Activity activity) {
        return new EasyWindow<>(activity);
    }

    @SuppressWarnings("unchecked")
    private X self() {
        return (X) this;
    }

    public X setContentView(View view) {
        decorView.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        decorView.addView(view, lp != null ? new FrameLayout.LayoutParams(lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        update();
        return self();
    }

    public View getContentView() {
        return decorView.getChildCount() > 0 ? decorView.getChildAt(0) : null;
    }

    public X setWidth(int width) {
        params.width = width;
        update();
        return self();
    }

    public X setHeight(int height) {
        params.height = height;
        update();
        return self();
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        update();
        return self();
    }

    /** 0 shows no dim behind the window; above 0 dims the activity by that amount. */
    public X setBackgroundDimAmount(float amount) {
        params.dimAmount = amount;
        if (amount > 0f) {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        update();
        return self();
    }

    /** True lets touches outside the window reach the activity below it. */
    public X setOutsideTouchable(boolean touchable) {
        if (touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        } else {
            params.flags &= ~(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
        update();
        return self();
    }

    public X setOnWindowLifecycle(OnWindowLifecycle listener) {
        lifecycle = listener;
        return self();
    }

    public boolean isShowing() {
        return showing;
    }

    /** Adds the window; does nothing while it is shown or once the activity is finishing. */
    public X show() {
        if (showing || activity.isFinishing() || activity.isDestroyed()) {
            return self();
        }
        windowManager.addView(decorView, params);
        showing = true;
        if (lifecycle != null) {
            lifecycle.onWindowShow(this);
        }
        return self();
    }

    public void cancel() {
        if (!showing) {
            return;
        }
        showing = false;
        windowManager.removeViewImmediate(decorView);
        if (lifecycle != null) {
            lifecycle.onWindowCancel(this);
        }
    }

    private void update() {
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
    }
}
