/*
 * Serves as the callback of an InsightAdView. The first attach runs onShow, which registers with
 * AppLifecycleManager and plays the ad's video, or else loads its image into getRewardImage.
 * onShow also sets the dsp name to a fixed label, reports the exposure and calls onAdShow, then
 * the onRefresh and onResume hooks, then the tasks queued by runWhenShown. Detach runs onHide,
 * which unregisters and stops the video, but shown stays true, so a re-attach neither shows nor
 * reports again. While registered, activity resume and pause are passed to the onResume and
 * onPause hooks.
 */
package com.ixvovo.openadsdk.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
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
import com.ixvovo.openadsdk.shake.widget.ShakeView;
import com.ixvovo.openadsdk.util.AdUtils;
import com.ixvovo.openadsdk.util.ImageLoader;
import com.ixvovo.openadsdk.view.InsightAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller of the reward template: shows the creative once the view is on screen, follows the
 * activity's resume and pause, and reports clicks, shakes and the close.
 */
public abstract class BaseAdController implements InsightAdView.Callback, AppLifecycleManager.Observer {

    public interface ImageLoadCallback {
        void onLoadResult(boolean success, Bitmap bitmap, String url);
    }

    protected final String TAG = getClass().getSimpleName();
    protected final Context context;
    protected final InsightAdView rootView;
    protected final AdSlot slot;
    protected final INativeAd ad;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected ITemplateInteractionListener mListener;
    protected boolean touchJumpEnabled;
    /**
     * Set at the start of onShow and never cleared, so onShow runs once per controller, and
     * runWhenShown runs tasks at once from then on.
     */
    private boolean shown;
    /**
     * Tasks queued before the first show; onShow drains and clears it at its end, on the thread
     * that called it.
     */
    private final List<Runnable> pendingWhenShown = new ArrayList<>();

    public BaseAdController(Context context, InsightAdView rootView, AdSlot slot, INativeAd ad) {
        this.context = context;
        this.rootView = rootView;
        this.slot = slot;
        this.ad = ad;
    }

    public void setListener(ITemplateInteractionListener listener) {
        this.mListener = listener;
    }

    public abstract void bindViews();

    public abstract ImageView getMuteButton();

    public abstract ImageView getDspLogo();

    public abstract ImageView getRewardImage();

    public abstract TextView getDspName();

    public abstract InsightPlayerView getVideoView();

    /**
     * First time on screen: plays the video (or loads the image), reports the exposure.
     */
    public void onShow() {
        // Set first, so runWhenShown calls made from the hooks below run at once instead of
        // joining the queue being drained.
        shown = true;
        AppLifecycleManager.getInstance().addObserver(this);
        InsightPlayerView videoView = getVideoView();
        // The video wins when its URL is non-empty and a player view exists; otherwise the image
        // path is taken, which also hides the player.
        if (ad.getVideoInfo() != null && !TextUtils.isEmpty(ad.getVideoInfo().getUrl()) && videoView != null) {
            videoView.play(ad.getVideoInfo().getUrl());
            ImageView mute = getMuteButton();
            if (mute != null) {
                // Each tap flips the player's current mute state.
                mute.setOnClickListener(v -> videoView.setMute(!videoView.isMute()));
            }
        } else if (ad.getImageInfo() != null && getRewardImage() != null) {
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
            ImageView image = getRewardImage();
            // The bitmap is applied only on success, on the main thread; a failed load leaves the
            // image view as it was.
            loadImage(ad.getImageInfo().getUrl(), (success, bitmap, url) -> {
                if (success) {
                    image.setImageBitmap(bitmap);
                }
            });
        }
        if (getDspName() != null) {
            getDspName().setText("广告");
        }
        ExposeManager.getInstance().reportExpose(ad);
        if (mListener != null) {
            mListener.onAdShow(rootView);
        }
        // The hooks run after the exposure is reported and onAdShow is delivered, and the queued
        // tasks run last.
        onRefresh();
        // onResume is called directly here as well as on activity resumes, so a subclass's
        // onResume can run more than once.
        onResume();
        for (Runnable runnable : pendingWhenShown) {
            runnable.run();
        }
        pendingWhenShown.clear();
    }

    /**
     * shown is not reset here, so a later attach skips onShow: nothing registers the observer
     * again or restarts the video.
     */
    public void onHide() {
        AppLifecycleManager.getInstance().removeObserver(this);
        if (getVideoView() != null) {
            getVideoView().stop();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The ad's views were (re)bound.
     */
    public void onRefresh() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Before the first show the task is queued; after it, the task runs synchronously on the
     * caller's thread.
     */
    public void runWhenShown(Runnable runnable) {
        if (shown) {
            runnable.run();
        } else {
            pendingWhenShown.add(runnable);
        }
    }

    public void addTouchListener(View view) {
        ClickProcessor.bindClickView(view, (v, clickInfo) -> {
            // The cast requires the ad to be an AdData. Unlike the managers, the listener here
            // receives the touched view.
            ClickProcessor.handleClick(context, (AdData) ad, clickInfo);
            if (mListener != null) {
                mListener.onAdClicked(v);
            }
        });
    }

    public void removeTouchListener(View view) {
        ClickProcessor.unbindClickView(view);
    }

    public void loadImage(String url, ImageLoadCallback callback) {
        // success is true exactly when a bitmap was decoded; the url is passed back so a caller
        // can match a result to its request.
        ImageLoader.load(url, bitmap -> callback.onLoadResult(bitmap != null, bitmap, url));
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

    /**
     * Adds the shake hint into the container; a shake reports onAdShake and opens the ad.
     */
    public void initShake(ViewGroup shakeContainer) {
        if (shakeContainer == null) {
            return;
        }
        ShakeView shakeView = new ShakeView(context);
        // The sensitivity comes from AdUtils for this ad; ShakeView hands it to ShakeManager when
        // detection starts.
        shakeView.setShakeInfo(AdUtils.getSensitivityInfo(ad));
        shakeView.setShakeListener(() -> {
            if (mListener != null) {
                mListener.onAdShake();
            }
            // A shake opens the ad through the same ClickProcessor path as a tap, with an empty
            // ClickInfo; unlike a tap, onAdClicked is not called.
            ClickProcessor.handleClick(context, (AdData) ad, new ClickInfo());
        }, true);
        shakeContainer.addView(shakeView);
        // The container becomes visible only after a shake view has been added to it.
        shakeContainer.setVisibility(View.VISIBLE);
    }

    public void closeAd() {
        // Only reports and notifies; removing the view or finishing the activity is left to the
        // caller.
        ExposeManager.getInstance().reportClose(ad);
        if (mListener != null) {
            mListener.onAdClosed();
        }
    }

    @Override
    public void onAttached() {
        // Only the first attach shows the ad; later attaches are ignored.
        if (!shown) {
            onShow();
        }
    }

    @Override
    public void onDetached() {
        onHide();
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onPause();
    }
}
