/*
 * A banner ad that adds a view accessor and an empty InteractionListener type.
 */
package com.seldenix.ssp.ad.api.n;

import android.view.View;

public interface SABannerAd extends SABaseAd {

    /**
     * Get view
     *
     * @return View
     */
    View getAdView();

    interface InteractionListener {
    }
}
