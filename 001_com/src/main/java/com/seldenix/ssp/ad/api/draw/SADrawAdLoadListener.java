/*
 * A draw ad load listener that adds nothing to BaseAdLoadListener.
 */
package com.seldenix.ssp.ad.api.draw;

import com.seldenix.ssp.ad.api.BaseAdLoadListener;

public interface SADrawAdLoadListener extends BaseAdLoadListener {
}
