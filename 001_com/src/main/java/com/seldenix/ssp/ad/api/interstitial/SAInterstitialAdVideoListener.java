/*
 * Adds nothing; it only gives interstitial video callbacks their own type.
 */
package com.seldenix.ssp.ad.api.interstitial;

import com.seldenix.ssp.ad.api.BaseAdVideoListener;

public interface SAInterstitialAdVideoListener extends BaseAdVideoListener {
}
