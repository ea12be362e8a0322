// Stand-in for the Octopus ad SDK (com.alratec.ad): reward video ad (shrunk name j_2; d = load, b = price,
// h = show, a = destroy). Loads at once; showing plays the placeholder, which completes and
// rewards at once and closes on a tap.
package com.alratec.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class j_2 {
    private final RewardVideoAdListener listener;
    private Dialog dialog;

    public j_2(Context context, String spaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void d() {
        Placeholder.MAIN.post(() -> {
            listener.onRewardVideoAdLoaded();
            listener.onRewardVideoCached(true);
        });
    }

    public int b() {
        return Placeholder.PRICE;
    }

    public void h(Activity activity) {
        dialog = Placeholder.dialog(activity, listener::onRewardVideoAdClicked, listener::onRewardVideoAdClosed);
        dialog.show();
        listener.onRewardVideoAdShown();
        listener.onRewardVideoAdComplete();
        listener.onRewarded(new RewardItem());
    }

    public void a() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
