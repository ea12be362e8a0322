package com.ixvovo.openadsdk.template.rendering.feed;

import android.view.View;

/**
 * Events of a feed template ad.
 */
public interface FeedAdListener {
    void onRenderSuccess(View adView);

    void onRenderFail(int code, String message);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
