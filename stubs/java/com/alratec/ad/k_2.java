// Stand-in for the Octopus ad SDK (com.alratec.ad): splash ad (shrunk name k_2; starts loading when made,
// d = price, i = container to show in, h = show, c = destroy). The placeholder closes on a tap.
package com.alratec.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class k_2 {
    private final Context context;
    private final SplashAdListener listener;
    private TextView view;
    private ViewGroup parent;

    public k_2(Context context, String spaceId, SplashAdListener listener) {
        this.context = context;
        this.listener = listener;
        Placeholder.MAIN.post(() -> {
            listener.onAdLoaded();
            listener.onAdCacheLoaded(true);
        });
    }

    public int d() {
        return Placeholder.PRICE;
    }

    public void i(ViewGroup parent) {
        this.parent = parent;
    }

    public void h() {
        if (parent == null) {
            return;
        }
        view = Placeholder.view(context);
        view.setOnClickListener(v -> {
            listener.onAdClicked();
            c();
        });
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
    }

    public void c() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            listener.onAdClosed();
        }
    }
}
