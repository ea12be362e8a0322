/*
 * Builds a MyAdView card and a close mark inside one FrameLayout in the constructor; show then
 * attaches that frame to the decor view of the activity reached from the context, and tapping the
 * close mark detaches it. The card's listener has empty callbacks, so nothing about display,
 * clicks or failures reaches any caller of this class. Call order is constructor, then show, with
 * dismiss reached only through the close mark.
 */
package com.my.adpoymer.view.tanx;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.MyAdView;

import java.util.List;

/**
 * Floating ad over the current activity: a small card with a close button.
 */
public class MySuspensionView {

    private final Context context;
    private final FrameLayout frame;

    public MySuspensionView(Context context, ConfigResponseModel.Config config, OpEntry opEntry, String suffix, Object adData) {
        this.context = context;
        frame = new FrameLayout(context);
        MyAdView card = new MyAdView(false, context, config, suffix, adData, new INativeListener() {
            @Override
            public void onAdReceived(List list) {
            }

            @Override
            public void OnAdViewReceived(List<? extends View> views) {
            }

            @Override
            public void onAdDisplay(View view) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onADClosed(View view) {
            }

            @Override
            public void onAdFailed(String message) {
            }
        });
        card.render();
        frame.addView(card);
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(v -> dismiss());
        // Added after the card, so the close mark is drawn above it, pinned to the frame's
        // top-right corner.
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void show() {
        Activity activity = DeviceUtils.getActivity(context);
        // When no activity can be reached from the context, show returns quietly and nothing is
        // attached.
        if (activity == null) {
            return;
        }
        int width = ProjectUtil.dip2px(context, 160);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        // Example: with 16 dp margins the bottom margin is 6 × 16 = 96 dp, which lifts the 160 dp
        // wide card well above the bottom-right corner. show must not run again while the frame is
        // attached, because a view can have only one parent.
        int margin = ProjectUtil.dip2px(context, 16);
        params.setMargins(margin, margin, margin, margin * 6);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(frame, params);
    }

    private void dismiss() {
        // The parent check makes a close tap on a frame that is not attached do nothing.
        if (frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
    }
}
