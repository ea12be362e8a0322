/*
 * A draw ad type that adds only empty interaction and video listener interfaces.
 */
package com.seldenix.ssp.ad.api.n;

import com.seldenix.ssp.ad.compat.SDKKeep;

@SDKKeep
public interface SADrawAd extends SABaseAd {

    interface InteractionListener {
    }

    interface VideoListener {
    }
}
