/*
 * The base ad contract: a String getEcpm value and a destroy call.
 */
package com.seldenix.ssp.ad.api.n;

import com.seldenix.ssp.ad.compat.SDKKeep;

@SDKKeep
public interface SABaseAd {

    String getEcpm();

    void destroy();
}
