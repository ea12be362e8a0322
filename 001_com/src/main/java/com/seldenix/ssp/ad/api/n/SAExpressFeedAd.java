package com.seldenix.ssp.ad.api.n;

import android.view.View;

/**
 * Template feed ad. The render outcome arrives through onAdRenderSuccess or onRenderError on the
 * listener.
 */
public interface SAExpressFeedAd extends SABaseAd {

    /**
     * 设置该广告的交互监听器
     *
     * @param interactionListener 交互监听器
     */
    void setInteractionListener(InteractionListener interactionListener);

    /**
     * 获取模板广告 View
     *
     * @return View
     */
    View getAdView();

    /**
     * render ad
     */
    void render();

    /**
     * Render failures and show events are reported separately.
     */
    interface InteractionListener {
        /**
         * When Ad show call back
         */
        void onAdShow();

        /**
         * Express native ad render success call back
         */
        void onAdRenderSuccess();

        /**
         * When Ad click call back
         */
        void onAdClick();

        /**
         * When Ad close call back
         */
        void onAdClose();
        /**
         * When Ad render failed call back
         */
        void onRenderError(int errCode, String errMsg);
    }

}
