/*
 * A draw ad video listener that adds nothing to BaseAdVideoListener.
 */
package com.seldenix.ssp.ad.api.draw;

import com.seldenix.ssp.ad.api.BaseAdVideoListener;

public interface SADrawAdVideoListener extends BaseAdVideoListener {
}
