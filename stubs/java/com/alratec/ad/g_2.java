// Stand-in for the Octopus ad SDK (com.alratec.ad): interstitial ad (shrunk name g_2; e = load, c = price,
// i = show, b = destroy). Loads at once; shows the placeholder in a full-screen dialog.
package com.alratec.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class g_2 {
    private final InterstitialAdListener listener;
    private Dialog dialog;

    public g_2(Context context, String spaceId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void e() {
        Placeholder.MAIN.post(() -> {
            listener.onAdLoaded();
            listener.onAdCacheLoaded(true);
        });
    }

    public int c() {
        return Placeholder.PRICE;
    }

    public void i(Activity activity) {
        dialog = Placeholder.dialog(activity, listener::onAdClicked, listener::onAdClosed);
        dialog.show();
        listener.onAdShown();
    }

    public void b() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
