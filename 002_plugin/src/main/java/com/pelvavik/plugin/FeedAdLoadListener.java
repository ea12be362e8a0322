/*
 * Receives the feed ads of a successful load as a list.
 */
package com.pelvavik.plugin;

import java.util.List;

public interface FeedAdLoadListener extends AdListener {
    void onFeedAdLoad(List<FeedAd> ads);
}
