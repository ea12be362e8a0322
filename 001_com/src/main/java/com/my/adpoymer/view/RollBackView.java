/*
 * Covers the current activity's decor view with a translucent full-screen layer. The layer holds a
 * scrolling column of MyAdView cards, one per ad, and a close mark in the top-right corner. render
 * needs an activity found from the context and does nothing without one. Each card gets a listener
 * that ignores every callback and is built with defaultReport false. As a result, cards send no
 * status report, though a click still pushes its statistic.
 */
package com.my.adpoymer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DeviceUtils;

import java.util.List;

/**
 * Layer of native cards shown over the activity when the user goes back ("roll back" ads).
 */
public class RollBackView {

    private final Context context;
    private final ConfigResponseModel.Config config;
    private final String suffix;
    /**
     * Elements of any type; each one becomes a MyAdView, which draws text and image only for
     * TailorUnifiedAdData.
     */
    private final List<?> ads;

    /**
     * nativeType is accepted but not stored.
     */
    public RollBackView(Context context, ConfigResponseModel.Config config, String suffix, List<?> ads, int nativeType) {
        this.context = context;
        this.config = config;
        this.suffix = suffix;
        this.ads = ads;
    }

    public void render() {
        Activity activity = DeviceUtils.getActivity(context);
        // Without an activity no layer is built and nothing is added.
        if (activity == null) {
            return;
        }
        FrameLayout layer = new FrameLayout(context);
        // Black with alpha 0x99 (153 of 255), so the activity stays dimly visible underneath.
        layer.setBackgroundColor(Color.parseColor("#99000000"));
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        for (Object ad : ads) {
            // With false the card sends no status report; the empty callbacks mean display and
            // clicks reach no caller.
            MyAdView card = new MyAdView(false, context, config, suffix, ad, new INativeListener() {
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
            // Each card builds its views before it is added to the column.
            card.render();
            list.addView(card);
        }
        // The column is centred vertically and sized to its content, scrolling when the cards are
        // taller than the screen.
        layer.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        // Removes the whole layer, with its cards, from the view that holds it.
        close.setOnClickListener(v -> ((ViewGroup) layer.getParent()).removeView(layer));
        layer.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer);
    }
}
