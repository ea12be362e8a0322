/*
 * A draw ad type that adds no members to BaseAllianceAd.
 */
package com.seldenix.ssp.ad.api.draw;

import com.seldenix.ssp.ad.api.BaseAllianceAd;

public interface SADrawAd extends BaseAllianceAd {
}
