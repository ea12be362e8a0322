// Stand-in for the Octopus ad SDK (com.alratec.ad): native ad loader (shrunk name h_2; e = set auto-play,
// d = load, b = destroy). Loads one placeholder ad at once.
package com.alratec.ad;

import android.content.Context;

public class h_2 {
    private final Context context;
    private final NativeAdListener listener;
    private NativeAdResponse response;

    public h_2(Context context, String spaceId, NativeAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void e(boolean autoPlay) {
    }

    public void d() {
        Placeholder.MAIN.post(() -> {
            response = new NativeAdResponse(context);
            listener.onAdLoaded(response);
        });
    }

    public void b() {
        if (response != null) {
            response.destroy();
        }
    }
}
