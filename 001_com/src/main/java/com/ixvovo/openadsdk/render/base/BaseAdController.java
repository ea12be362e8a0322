/*
 * Controller shared by the interstitial templates. Subclasses supply the concrete views; this
 * class picks the video or image creative, sends clicks and shakes to ClickProcessor, and reports
 * shows, closes and errors. AdTemplateFactory calls setListener and then setupViews, and the
 * InsightAdView then calls onAttached, onDetached and onFocusChanged. The first onAttached starts
 * the video or loads the image, sets the label and reports the exposure; later attachments do
 * nothing. Detaching or closing stops the video, and focus changes pause or resume it.
 */
package com.ixvovo.openadsdk.render.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.click.ClickProcessor;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.event.click.ClickInfo;
import com.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.shake.widget.ShakeView;
import com.ixvovo.openadsdk.util.AdUtils;
import com.ixvovo.openadsdk.util.ImageLoader;
import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * Controller of the interstitial template. bottomView is the creative and bottomBar the call to
 * action; both take clicks once bound with bindView.
 */
public abstract class BaseAdController implements InsightAdView.Callback {

    /**
     * Result of loadImage: success is true exactly when the bitmap is non-null, and error is null
     * in that case.
     */
    public interface ImageLoadCallback {
        void onResult(boolean success, Bitmap bitmap, String error);
    }

    protected final Context context;
    protected final InsightAdView rootView;
    protected final AdSlot adSlot;
    protected final INativeAd nativeAd;
    protected ITemplateInteractionListener listener;
    /**
     * Set in setupViews to the video view or the image view. onAttached compares against it to
     * decide which creative to show.
     */
    protected View bottomView;
    /**
     * Looked up by a fixed id under rootView, so it is null if the layout lacks that id.
     */
    protected View bottomBar;
    /**
     * Guards onAttached so the exposure is reported once per controller, even if the view is
     * attached again.
     */
    private boolean shown;

    public BaseAdController(Context context, InsightAdView rootView, AdSlot adSlot, INativeAd nativeAd) {
        this.context = context;
        this.rootView = rootView;
        this.adSlot = adSlot;
        this.nativeAd = nativeAd;
    }

    public void setListener(ITemplateInteractionListener listener) {
        this.listener = listener;
    }

    public abstract void initViews();

    public abstract ImageView getImageView();

    public abstract ImageView getDspLogo();

    public abstract TextView getDspName();

    public abstract InsightPlayerView getVideoView();

    public abstract ImageView getMuteView();

    void setupViews() {
        InsightPlayerView videoView = getVideoView();
        // A video counts only when its info exists and has a non-empty URL. Video info with an
        // empty URL falls back to the image view.
        boolean hasVideo = nativeAd.getVideoInfo() != null && !TextUtils.isEmpty(nativeAd.getVideoInfo().getUrl());
        bottomView = hasVideo ? videoView : getImageView();
        // The video view is hidden only when there is no video. When there is a video, the image
        // view is left as the subclass set it.
        if (!hasVideo && videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        bottomBar = rootView.findViewById(R.id.fanti_ad_click_message_container_ex);
        // initViews runs last, so subclasses can already use bottomView and bottomBar inside it.
        initViews();
    }

    public void bindView(View view) {
        // Each click is handed to ClickProcessor with the ad and its click info before the
        // listener hears about it.
        ClickProcessor.bindClickView(view, (v, clickInfo) -> {
            ClickProcessor.handleClick(context, (AdData) nativeAd, clickInfo);
            if (listener != null) {
                listener.onAdClicked(v);
            }
        });
    }

    public void reportError(int code, String message) {
        if (listener != null) {
            listener.onAdRenderFail(new AdError(code, message));
        }
    }

    public void loadImage(String url, ImageLoadCallback callback) {
        // A failed load arrives as a null bitmap, and the error text names the URL.
        ImageLoader.load(url, bitmap -> callback.onResult(bitmap != null, bitmap, bitmap == null ? "load failed: " + url : null));
    }

    public void initShakeView(ViewGroup panelContainer) {
        // With no container there is no shake panel. Otherwise the panel is made visible after the
        // ShakeView is added.
        if (panelContainer == null) {
            return;
        }
        ShakeView shakeView = new ShakeView(context);
        shakeView.setShakeInfo(AdUtils.getSensitivityInfo(nativeAd));
        shakeView.setShakeListener(() -> {
            if (listener != null) {
                listener.onAdShake();
            }
            // A shake is handled as a click with an empty ClickInfo, after the listener's
            // onAdShake.
            ClickProcessor.handleClick(context, (AdData) nativeAd, new ClickInfo());
        }, true);
        panelContainer.addView(shakeView);
        panelContainer.setVisibility(View.VISIBLE);
    }

    public void closeAd() {
        // The video is stopped before the close report and the listener callback.
        if (getVideoView() != null) {
            getVideoView().stop();
        }
        ExposeManager.getInstance().reportClose(nativeAd);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * Shows the creative and reports the exposure the first time the view is on screen.
     */
    @Override
    public void onAttached() {
        if (shown) {
            return;
        }
        shown = true;
        InsightPlayerView videoView = getVideoView();
        // Checking for null keeps a controller with no video view, where bottomView may also be
        // null, out of the video branch.
        if (bottomView == videoView && videoView != null) {
            videoView.play(nativeAd.getVideoInfo().getUrl());
            ImageView mute = getMuteView();
            if (mute != null) {
                mute.setOnClickListener(v -> videoView.setMute(!videoView.isMute()));
            }
        } else if (nativeAd.getImageInfo() != null && getImageView() != null) {
            ImageView image = getImageView();
            loadImage(nativeAd.getImageInfo().getUrl(), (success, bitmap, error) -> {
                if (success) {
                    image.setImageBitmap(bitmap);
                }
            });
        }
        if (getDspName() != null) {
            // Writes a fixed label into the DSP name view.
            getDspName().setText("广告");
        }
        // The exposure is reported right away, whether or not the image load succeeds later.
        ExposeManager.getInstance().reportExpose(nativeAd);
        if (listener != null) {
            listener.onAdShow(rootView);
        }
    }

    @Override
    public void onDetached() {
        // Detaching stops the video; only focus changes use pause and resume.
        if (getVideoView() != null) {
            getVideoView().stop();
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (getVideoView() == null) {
            return;
        }
        // Regaining focus calls resume, which InsightPlayerView skips if the video is already
        // playing.
        if (hasFocus) {
            getVideoView().resume();
        } else {
            getVideoView().pause();
        }
    }
}
