/*
 * Wraps a loaded splash ad for the listener-facing splash interface. It passes destroy and the
 * eCPM to the inner ad and relays its events to a registered listener.
 */
package ads;

import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdInteractionListener;

public final class SplashAdWrapper implements SASplashAd {
    public com.seldenix.ssp.ad.api.n.SASplashAd ad;

    public SplashAdWrapper(com.seldenix.ssp.ad.api.n.SASplashAd ad) {
        this.ad = ad;
    }

    @Override
    public final void destroy() {
        // Releases the inner ad; the wrapper keeps its reference, so it should not be used again
        // afterwards.
        this.ad.destroy();

    }

    @Override
    public final String getECPM() {
        return this.ad.getEcpm();
    }


    @Override
    public final void g(SASplashAdInteractionListener interactionListener) {
        // Every callback checks the listener for null, so null is accepted, and events are then
        // dropped.
        ad.setInteractionListener(new com.seldenix.ssp.ad.api.n.SASplashAd.InteractionListener() {
            // Errors are reported to the listener as a time-over.
            @Override
            public final void onAdError(int code, String message) {
                if (interactionListener != null) {
                    interactionListener.onAdTimeOver();
                }
            }

            @Override
            public final void onAdClick() {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public final void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public final void onAdSkip() {
                // A skip stays a skip, so the listener can tell a user skip apart from the
                // time-over path.
                if (interactionListener != null) {
                    interactionListener.onAdSkip();
                }
            }

            @Override
            public final void onAdTimeOver() {
                if (interactionListener != null) {
                    interactionListener.onAdTimeOver();
                }
            }
        });
    }
}
