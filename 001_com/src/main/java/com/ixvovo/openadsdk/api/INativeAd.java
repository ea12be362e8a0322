package com.ixvovo.openadsdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * One loaded ad. A self-rendered native ad is shown by the host's own views and bound through
 * registerViewForInteraction; template ads are rendered by the loader.
 */
public interface INativeAd {

    String getTitle();

    String getSubtitle();

    String getAdLogoUrl();

    IImageInfo getImageInfo();

    IVideoInfo getVideoInfo();

    /**
     * "price", "slot_id", "req_id", "imp_id" and "req_params" of the ad response.
     */
    Map<String, Object> getExtraInfo();

    /**
     * Reports the exposure once the views are bound; a tap on one of clickViews reports the click
     * and opens the landing page.
     */
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void destroy();

    interface AdInteractionListener {
        void onAdShow(INativeAd ad);

        void onAdClicked(INativeAd ad);
    }
}
