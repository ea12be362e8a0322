/*
 * Wraps a loaded express feed ad behind the listener-facing express feed interface. Destroy,
 * render and the eCPM go straight to the inner ad, and its interaction callbacks are translated to
 * the listener's methods.
 */
package ads;

import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdVideoListener;

public final class ExpressFeedAdWrapper implements SAExpressFeedAd {
    /**
     * Final and set once, so every call acts on the same inner ad.
     */
    public final com.seldenix.ssp.ad.api.n.SAExpressFeedAd ad;

    public ExpressFeedAdWrapper(com.seldenix.ssp.ad.api.n.SAExpressFeedAd ad) {
        this.ad = ad;
    }

    /**
     * Static accessor that f and its callbacks use to reach the inner ad.
     */
    public static com.seldenix.ssp.ad.api.n.SAExpressFeedAd unwrap(ExpressFeedAdWrapper ad) {
        return ad.ad;
    }

    @Override
    public final void destroy() {
        this.ad.destroy();
    }

    @Override
    public final String getECPM() {
        // The eCPM string comes unchanged from the inner ad's getEcpm.
        return this.ad.getEcpm();
    }

    @Override
    public final void render() {
        this.ad.render();
    }

    // Video callbacks are not forwarded.
    @Override
    public final void e(SAExpressFeedAdVideoListener listener) {
    }

    @Override
    public final void f(SAExpressFeedAdInteractionListener interactionListener) {
        // Registers one bridge on the inner ad. Each callback checks the listener for null, so
        // null may be passed, and events are then dropped.
        ExpressFeedAdWrapper.unwrap(this).setInteractionListener(new com.seldenix.ssp.ad.api.n.SAExpressFeedAd.InteractionListener() {
            @Override
            public final void onRenderError(int code, String s) {
                // Render errors are forwarded as onRenderFail with the same code and text.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(code, s);
                }
            }

            @Override
            public final void onAdClick() {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public final void onAdClose() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }

            @Override
            public final void onAdRenderSuccess() {
                if (interactionListener != null) {
                    // On render success, the inner ad's view is fetched at that moment and passed
                    // to the listener.
                    interactionListener.onRenderSuccess(ExpressFeedAdWrapper.unwrap(ExpressFeedAdWrapper.this).getAdView());
                }
            }

            @Override
            public final void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }
        });
    }
}
