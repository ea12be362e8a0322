// Stand-in for the UMN (Ubix) ad SDK: a splash ad. loadAd loads at once; show puts a plain "广告" view into
// the container, which closes on a tap.
package com.zaltelio.adtype.splash.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class UMNSplashAd {
    private final Activity activity;
    private final UMNSplashListener listener;
    private TextView view;

    public UMNSplashAd(Activity activity, UMNSplashParams params, UMNSplashListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadSuccess(new UMNSplashInfo()));
    }

    public EcpmInfo getEcpmInfo() {
        return new EcpmInfo();
    }

    public void show(ViewGroup container) {
        view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> {
            listener.onAdClicked();
            destroy();
            listener.onAdDismiss(true);
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdExposure();
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    /**
     * Bid price of the ad in fen, as text.
     */
    public static class EcpmInfo {
        public String getEcpm() {
            return "100";
        }
    }
}
