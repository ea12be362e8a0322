/*
 * Base controller of a template ad view: subclasses provide the views, and this class binds the
 * media, routes clicks and follows the container's attach and detach. Attaching registers it with
 * AppLifecycleManager, reports the exposure, calls onAdShow and starts the countdown. Detaching
 * unregisters it and stops the video. Every click, whether it comes from a bound view or from an
 * accepted shake, goes through onAdClicked. That method runs the click handling, calls the
 * listener and then pauses the video through onPauseView.
 */
package com.ixvovo.openadsdk.core.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.click.ClickProcessor;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.event.click.ClickInfo;
import com.ixvovo.openadsdk.lifecycle.AppLifecycleManager;
import com.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.util.ImageLoader;
import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * Controller of a splash template: binds the creative, reports show and click, and follows the
 * window and the app's activities while attached.
 */
public abstract class BaseAdController implements InsightAdView.Callback, AppLifecycleManager.Observer {

    protected final String TAG = getClass().getSimpleName();
    protected final Context context;
    protected final InsightAdView container;
    protected final AdSlot slot;
    protected final INativeAd ad;
    protected ITemplateInteractionListener listener;
    protected boolean touchJumpEnabled;
    /**
     * Touch coordinates of the latest click on a bound view. A shake click sets none, so it reuses
     * the last stored ones, or zeros if no view was clicked yet.
     */
    private ClickInfo lastClickInfo = new ClickInfo();

    public BaseAdController(Context context, InsightAdView container, AdSlot slot, INativeAd ad) {
        this.context = context;
        this.container = container;
        this.slot = slot;
        this.ad = ad;
    }

    public void setListener(ITemplateInteractionListener listener) {
        this.listener = listener;
    }

    public abstract void initViews();

    public abstract ImageView getSecondaryLogo();

    public abstract ImageView getAdImageView();

    public abstract ImageView getDspLogo();

    public abstract TextView getDspNameView();

    public abstract InsightPlayerView getVideoView();

    public abstract void onCloseAd();

    /**
     * Shows the video when the ad has one, else the image; the ad logo goes into the dsp logo.
     */
    void bindMedia() {
        InsightPlayerView videoView = getVideoView();
        ImageView imageView = getAdImageView();
        // The video path needs both a non-empty URL and a video view; otherwise the image is
        // tried, so an ad that has both shows only the video.
        if (ad.getVideoInfo() != null && !TextUtils.isEmpty(ad.getVideoInfo().getUrl()) && videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            videoView.play(ad.getVideoInfo().getUrl());
        } else if (ad.getImageInfo() != null && imageView != null) {
            // A null bitmap leaves the image view as it was.
            ImageLoader.load(ad.getImageInfo().getUrl(), bitmap -> {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
        ImageView logo = getDspLogo();
        if (logo != null && !TextUtils.isEmpty(ad.getAdLogoUrl())) {
            ImageLoader.load(ad.getAdLogoUrl(), bitmap -> {
                if (bitmap != null) {
                    logo.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Does nothing unless overridden; onAdAttached calls it after the show callback.
     */
    public void startCountDown() {
    }

    public void onFocusChanged(boolean hasFocus) {
    }

    /**
     * The app left for the page the click opened.
     */
    public void onPauseView() {
        pauseVideo();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    public void bindClickView(View view) {
        // The coordinates are stored before onAdClicked runs, because onAdClicked passes them to
        // the click handling.
        ClickProcessor.bindClickView(view, (v, clickInfo) -> {
            lastClickInfo = clickInfo;
            onAdClicked(v);
        });
    }

    /**
     * Reports the exposure and tells the listener, then starts the countdown.
     */
    public void onAdAttached(ViewGroup rootView) {
        // addObserver ignores an observer that is already listed, so a second attach does not
        // register it twice.
        AppLifecycleManager.getInstance().addObserver(this);
        ExposeManager.getInstance().reportExpose(ad);
        if (listener != null) {
            listener.onAdShow(rootView);
        }
        startCountDown();
    }

    public void onAdClicked(View targetView) {
        ClickProcessor.handleClick(context, (AdData) ad, lastClickInfo);
        if (listener != null) {
            listener.onAdClicked(targetView);
        }
        // The pause goes through onPauseView, so a subclass override of that method also runs on
        // every click.
        onPauseView();
    }

    /**
     * A shake counts as a click on the whole ad when jump is true.
     */
    public void onShakeAction(boolean jump) {
        if (jump) {
            onAdClicked(container);
        }
    }

    public void stopVideo() {
        if (getVideoView() != null) {
            getVideoView().stop();
        }
    }

    public void pauseVideo() {
        if (getVideoView() != null) {
            getVideoView().pause();
        }
    }

    public void resumeVideo() {
        if (getVideoView() != null) {
            getVideoView().resume();
        }
    }

    @Override
    public void onAttached() {
        onAdAttached(container);
    }

    @Override
    public void onDetached() {
        // Unregistering here stops the lifecycle manager from calling a detached controller.
        AppLifecycleManager.getInstance().removeObserver(this);
        stopVideo();
    }
}
