/*
 * Adds an optional resume callback to the shared video callbacks.
 */
package com.seldenix.ssp.ad.api.expressfeed;

import com.seldenix.ssp.ad.api.BaseAdVideoListener;

public interface SAExpressFeedAdVideoListener extends BaseAdVideoListener {
    default void onVideoResume() {
    }
}
