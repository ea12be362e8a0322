/*
 * One load can return several express-feed ads as a list.
 */
package com.seldenix.ssp.ad.api.expressfeed;

import com.seldenix.ssp.ad.api.BaseAdLoadListener;

import java.util.List;

public interface SAExpressFeedAdLoadListener extends BaseAdLoadListener {
    void onExpressFeedAdLoad(List<SAExpressFeedAd> ads);
}
