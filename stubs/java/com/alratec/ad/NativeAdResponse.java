// Stand-in for the Octopus ad SDK (com.alratec.ad): a loaded native ad (f = width in px, a = event
// listener, g = its view). The view reports the exposure when attached and the click when tapped.
package com.alratec.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratec.ad.internal.nativead.NativeAdEventListener;

public class NativeAdResponse {
    private final TextView view;
    private NativeAdEventListener listener;

    NativeAdResponse(Context context) {
        view = Placeholder.view(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void f(int widthPx) {
        view.setLayoutParams(new ViewGroup.LayoutParams(widthPx, widthPx * 9 / 16));
    }

    public void a(NativeAdEventListener listener) {
        this.listener = listener;
    }

    public View g() {
        return view;
    }

    public int getPrice() {
        return Placeholder.PRICE;
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
