/*
 * Wraps an SAExpressFeedAd as a mediation native ad that the SDK renders itself. renderAd
 * registers interaction callbacks and then starts rendering. Click, show and close become the base
 * class's click, impression and dislike notifications. A successful render stores the rendered
 * view and tells the caller's listener. The ad counts as valid, and returns a media view, only
 * once that view is stored.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdVideoListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class YTFeedExpressAd extends CustomNativeAd {

    public SAExpressFeedAd feedAd;

    /**
     * Kept for reference only. The render callbacks use the callBack parameter directly.
     */
    public ExpressAdRenderListener renderListener;

    public View adView;

    public YTFeedExpressAd(Context context, SAExpressFeedAd expressAd) {
        feedAd = expressAd;
    }

    public static View setAdView(YTFeedExpressAd ad, View view) {
        ad.adView = view;
        return view;
    }


    /**
     * Callbacks are registered before render() is called. A null callBack is allowed, and then
     * render results are only logged and the view stored.
     */
    public void renderAd(final ExpressAdRenderListener callBack) {
        this.renderListener = callBack;
        feedAd.f(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdShow() {
                Log.e("YtFeedExpressAd", "express onAdShow");
                notifyAdImpression();
            }

            @Override
            public void onAdClose() {
                notifyAdDislikeClick();
            }

            @Override
            public void onRenderFail(int code, String message) {
                Log.e("YtFeedExpressAd", "onRenderFail: code = " + code + ", msg = " + message);
                if (callBack != null) {
                    callBack.onRenderFail(code, message);
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                Log.i("YTAdapter", "callback onRenderSuccess");
                // This stored view is what getAdMediaView() returns and what makes isValid() true.
                adView = view;
                if (callBack != null) {
                    callBack.onRenderSuccess();
                }
            }
        });
        feedAd.e(new SAExpressFeedAdVideoListener() {
        });
        feedAd.render();
    }


    @Override
    public void destroy() {//销毁
        super.destroy();
        // The null check makes a repeated destroy() call do nothing beyond super.destroy().
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        Log.i("YTAdapter", "call getAdMediaView");
        // adView stays null until render succeeds or setAdView is called. Until then no media view
        // is returned.
        if (adView == null) {
            Log.e("YtFeedExpressAd", "请检查是否正确调用render()，或load是否完成");
            return null;
        }
        return adView;
    }

    @Override
    public boolean isValid() {
        Log.i("YTAdapter", "isValid = " + (null != adView));
        return null != adView;
    }

    public interface ExpressAdRenderListener {
        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }
}
