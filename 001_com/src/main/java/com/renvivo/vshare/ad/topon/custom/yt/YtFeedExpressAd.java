/*
 * Wraps one express feed ad that has already been loaded from the external SDK as a framework
 * CustomNativeAd whose view the SDK renders. The constructor passes an interaction listener to f
 * and a video listener to e, which turn SDK events into the base class's notify calls, and then
 * calls render at once. Render results go to the caller's ExpressAdRenderListener. A successful
 * render supplies the view that getAdMediaView returns and that isValid checks.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdVideoListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class YtFeedExpressAd extends CustomNativeAd {
    private SAExpressFeedAd expressFeedAd;

    private static final String TAG = "YtFeedExpressAd";
    private ExpressAdRenderListener expressAdRenderListener;
    /**
     * Stays null until onRenderSuccess runs, so before that getAdMediaView returns null and
     * isValid returns false.
     */
    private View expressView;

    public YtFeedExpressAd(Context context, final SAExpressFeedAd expressFeedAd, final ExpressAdRenderListener expressAdRenderListener) {
        this.expressFeedAd = expressFeedAd;
        this.expressAdRenderListener = expressAdRenderListener;
        // expressFeedAd must be non-null; a null argument throws here, before any listener is set
        // or render is called.
        this.expressFeedAd.f(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            // Closing the ad is reported to the framework as a dislike click.
            @Override
            public void onAdClose() {
                notifyAdDislikeClick();
            }

            @Override
            public void onAdShow() {
                notifyAdImpression();
            }

            // A failed render is only passed on to the caller; expressView stays null, so isValid
            // stays false.
            @Override
            public void onRenderFail(int errorCode, String message) {
                Log.e(TAG, "onRenderFail: code = " + errorCode + ", msg = " + message);
                if (expressAdRenderListener != null) {
                    expressAdRenderListener.onRenderFail(errorCode, message);
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                Log.i("Adapter", "callback onRenderSuccess");
                if (expressAdRenderListener != null) {
                    expressAdRenderListener.onRenderSuccess();
                }
                expressView = view;
            }
        });
        this.expressFeedAd.e(new SAExpressFeedAdVideoListener() {
            public void onVideoLoad() {

            }

            // Video failures reach the framework with the SDK's code as a decimal string; load,
            // pause and resume events are ignored.
            public void onVideoError(int errorCode, String message) {
                Log.e(TAG, "onVideoError: code" + errorCode + ", msg = " + message);
                notifyAdVideoVideoPlayFail(String.valueOf(errorCode), message);
            }

            public void onVideoStartPlay() {
                notifyAdVideoStart();
            }

            public void onVideoPause() {

            }

            public void onVideoResume() {

            }

            public void onVideoComplete() {
                notifyAdVideoEnd();
            }
        });
        // 开始模板渲染
        this.expressFeedAd.render();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressFeedAd != null) {
            expressFeedAd.destroy();
            expressFeedAd = null;
        }
    }

    @Override
    public View getAdMediaView(Object... objects) {
        Log.i("Adapter", "call getAdMediaView");
        if (expressView == null) {
            Log.e(TAG, "请检查是否正确调用render()，或load是否完成");
        }
        return expressView;
    }

    @Override
    public boolean isValid() {
        Log.i("Adapter", "isValid = " + (expressView != null));
        return expressView != null;
    }

    @Override
    public boolean isNativeExpress() {
        // Always true, because the ad's view comes ready-made from the SDK through getAdMediaView.
        return true;
    }

    /**
     * Supplied by whoever creates this object, to learn the outcome of the render started in the
     * constructor; it may be null, since each use is null-checked.
     */
    public interface ExpressAdRenderListener {
        void onRenderFail(int errorCode, String message);

        void onRenderSuccess();
    }
}
