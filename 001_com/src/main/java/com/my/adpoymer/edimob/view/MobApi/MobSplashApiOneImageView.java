/*
 * Builds and runs a full-screen splash for one ADX image ad on top of MobBaseView. loadBitmap
 * inflates the layout, fills the texts, icon and logo, then waits for the main image. Only when
 * that image loads does show put the view into the container, wire up click and skip, report the
 * impression and start a five-second countdown. close ends the splash at most once, whether the
 * countdown ends or the user skips, and tells the listener.
 */
package com.my.adpoymer.edimob.view.MobApi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.edimob.view.MobTouchRecorder;
import com.my.adpoymer.edimob.view.MobViewUtils;
import com.my.adpoymer.util.AsyncImageLoader;

/**
 * Full-screen splash of an ADX ad with one picture: title, description and icon around the ad
 * image, a "跳过" button with the seconds left, and the click and show reports of the ad.
 */
public class MobSplashApiOneImageView extends MobBaseView {
    /** How long the splash stays before it closes by itself. */
    private static final long SHOW_MILLIS = 5000;

    protected final ViewGroup container;
    protected final MobNativeInfo mobNativeInfo;
    protected final BidObject bidObject;
    protected final MySplashListener splashListener;
    private View view;
    /**
     * Null until show runs; close cancels it so no further ticks or finish arrive after a skip.
     */
    private CountDownTimer countDownTimer;
    /**
     * Guards close, so the listener gets onAdClose only once even when a skip and the end of the
     * timer both arrive.
     */
    private boolean closed;

    public MobSplashApiOneImageView(Context context, ViewGroup container, MobNativeInfo mobNativeInfo, BidObject bidObject,
                                    OptimizeObject optimizeObject, MySplashListener splashListener) {
        this.context = context;
        this.container = container;
        this.mobNativeInfo = mobNativeInfo;
        this.bidObject = bidObject;
        this.mOptimizeObject = optimizeObject;
        this.splashListener = splashListener;
        this.adSpaceid = bidObject.getMobAdSpcaeId();
    }

    /**
     * Subclasses can override this to use another layout with the same view ids.
     */
    protected int layoutId() {
        return R.layout.my_splash_blue_horizontal;
    }

    /**
     * Loads the ad image and, once it is there, shows the splash in the given container; a failed
     * image load is reported as "8502".
     */
    public void loadBitmap(final ViewGroup adContainer) {
        // Inflated without attaching, so the view enters the container only in show, once the
        // image is ready.
        view = LayoutInflater.from(context).inflate(layoutId(), adContainer, false);
        TextView title = view.findViewById(R.id.my_txt_title);
        TextView desc = view.findViewById(R.id.my_txt_des);
        if (title != null) {
            title.setText(mobNativeInfo.getTitle());
        }
        if (desc != null) {
            desc.setText(mobNativeInfo.getDescription());
        }
        ImageView icon = view.findViewById(R.id.top_icon);
        // The icon load runs on its own; if it fails, the splash goes on without it.
        if (icon != null && !TextUtils.isEmpty(mobNativeInfo.getIconUrl())) {
            loadInto(mobNativeInfo.getIconUrl(), icon);
        }
        setMobAdLogo(bidObject.getAdmObject(), (TextView) view.findViewById(R.id.mob_txt_logo), (ImageView) view.findViewById(R.id.my_img_logo));
        final ImageView image = view.findViewById(R.id.my_img_pic);
        // Falls back to the icon URL when there is no image URL, so an ad with only an icon can
        // still show.
        String imageUrl = TextUtils.isEmpty(mobNativeInfo.getImgUrl()) ? mobNativeInfo.getIconUrl() : mobNativeInfo.getImgUrl();
        AsyncImageLoader.getInstance().loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                // show runs only after the image arrives; on error the view is never added and no
                // timer starts.
                image.setImageDrawable(drawable);
                show(adContainer);
            }

            @Override
            public void onError(Exception e) {
                // close is never reached on this path, so no onAdClose follows the failure.
                splashListener.onAdFailed("8502");
            }
        });
    }

    private void show(ViewGroup adContainer) {
        // Any earlier content of the container is removed before the splash fills it at full size.
        adContainer.removeAllViews();
        adContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // recorder.entry(view) is read when the click happens, so the click report carries
        // whatever the recorder holds at that moment.
        final MobTouchRecorder recorder = MobTouchRecorder.attach(view);
        view.setOnClickListener(v -> {
            mobNativeInfo.onClick(context, view, recorder.entry(view));
            // The ADX click report and the landing start come before the app hears of the click.
            splashListener.onAdClick();
        });
        final TextView skip;
        // The skip button is added only when the root is a FrameLayout. Otherwise there is no
        // skip, and the splash ends only when the timer runs out.
        if (view instanceof FrameLayout) {
            skip = MobViewUtils.createTongAnGDTCloseBt(context, (ViewGroup) view, 0, mIsShowPub, false);
            ((ViewGroup) view).addView(skip);
            // Skipping passes true, the only path that sends the close URLs.
            skip.setOnClickListener(v -> close(true));
        } else {
            skip = null;
        }
        // Posted to run later on the view's thread, after it has been added, so the view has a
        // size and a screen position when the impression box is measured.
        view.post(() -> mobNativeInfo.onDisplay(context, view));
        // The listener hears of the show at once, before the posted impression report runs.
        splashListener.onAdDisplay("");
        // Ticks every 1000 ms across SHOW_MILLIS.
        countDownTimer = new CountDownTimer(SHOW_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                splashListener.onADTick(millisUntilFinished);
                if (skip != null) {
                    // Rounding shows whole seconds: 4980 ms left gives "跳过 5" and 3990 ms gives
                    // "跳过 4".
                    skip.setText("跳过 " + Math.round(millisUntilFinished / 1000f));
                }
            }

            @Override
            public void onFinish() {
                // The end of the timer passes false, so no close URLs are sent.
                close(false);
            }
        }.start();
    }

    /**
     * Ends the splash once; a skip by the user is reported to the ad's close tracking.
     */
    private void close(boolean skipped) {
        if (closed) {
            return;
        }
        closed = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (skipped) {
            MobProjectUtil.AdCloseReport(bidObject, context);
        }
        splashListener.onAdClose("");
    }

    /**
     * Load errors are ignored, and the ImageView keeps whatever it already showed.
     */
    private static void loadInto(String url, final ImageView imageView) {
        AsyncImageLoader.getInstance().loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
