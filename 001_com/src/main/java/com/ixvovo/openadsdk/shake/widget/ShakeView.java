/*
 * Shows a centered white text hint and drives the shared ShakeManager singleton from this view's
 * window lifecycle. The config and callback are only stored by their setters and reach
 * ShakeManager when start runs. With autoStart, start runs on attach if a callback is set, or at
 * once from setShakeListener if the view is already attached. Detach stops ShakeManager whether or
 * not this view started it.
 */
package com.ixvovo.openadsdk.shake.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.shake.ShakeCallback;
import com.ixvovo.openadsdk.shake.ShakeConfig;
import com.ixvovo.openadsdk.shake.ShakeManager;

/**
 * "摇一摇" hint that listens for shakes while it is attached to a window.
 */
public class ShakeView extends FrameLayout {

    private ShakeConfig shakeConfig;
    private ShakeCallback shakeCallback;
    private boolean autoStart;

    public ShakeView(Context context) {
        super(context);
        TextView hint = new TextView(context);
        hint.setText(context.getString(R.string.fanti_ad_splash_shake_tips_pre));
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setShakeInfo(ShakeConfig config) {
        this.shakeConfig = config;
    }

    /**
     * With autoStart the detector runs from attach to detach.
     */
    public void setShakeListener(ShakeCallback callback, boolean autoStart) {
        this.shakeCallback = callback;
        this.autoStart = autoStart;
        // Covers a listener given after the view is already attached, because onAttachedToWindow
        // has then already passed.
        if (autoStart && isAttachedToWindow()) {
            start();
        }
    }

    public void start() {
        // The config goes in before startShake so the detector starts with this view's
        // sensitivity; a null config is passed on as it is.
        ShakeManager.getInstance().setConfig(shakeConfig);
        ShakeManager.getInstance().startShake(getContext(), shakeCallback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a callback nothing starts here, and setShakeListener starts detection later if
        // the view is still attached.
        if (autoStart && shakeCallback != null) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the shared manager unconditionally, even when this view never called start.
        ShakeManager.getInstance().stop();
    }
}
