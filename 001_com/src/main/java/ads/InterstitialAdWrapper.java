/*
 * Wraps a loaded interstitial ad for the listener-facing interstitial interface. It forwards
 * destroy and the eCPM, and relays the four interaction callbacks one to one.
 */
package ads;

import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdVideoListener;

public final class InterstitialAdWrapper implements SAInterstitialAd {
    /**
     * Set by the constructor; every method uses it without a null check.
     */
    public com.seldenix.ssp.ad.api.n.SAInterstitialAd ad;

    public InterstitialAdWrapper(com.seldenix.ssp.ad.api.n.SAInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public final void destroy() {
        this.ad.destroy();
    }

    @Override
    public final String getECPM() {
        return this.ad.getEcpm();
    }

    // Video callbacks are not forwarded.
    @Override
    public final void c(SAInterstitialAdVideoListener listener) {
    }

    @Override
    public final void b(SAInterstitialAdInteractionListener listener) {
        // The listener is used without a null check, so it must be non-null before any event
        // fires. The error code and text pass through unchanged.
        this.ad.setInteractionListener(new com.seldenix.ssp.ad.api.n.SAInterstitialAd.InteractionListener() {
            @Override
            public final void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public final void onAdDismiss() {
                listener.onAdDismiss();
            }

            @Override
            public final void onAdError(int code, String info) {
                listener.onAdError(code, info);
            }

            @Override
            public final void onAdShow() {
                listener.onAdShow();
            }
        });

    }
}
