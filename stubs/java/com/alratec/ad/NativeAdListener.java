// Stand-in for the Octopus ad SDK (com.alratec.ad): native load result.
package com.alratec.ad;

public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int code);
}
