/*
 * Drives a splash ad's lifetime. initViews looks up the stub's views, sets the click tip and wires
 * taps, and startCountDown runs a countdown with onTimeout as its callback. Skip, timeout and
 * finish all end in onCloseAd, which notifies the listener and reports the close. Window focus
 * changes pause and resume both the countdown and the video. After onPauseView, focus events are
 * ignored and the first activity paused after that is remembered; when that same activity resumes,
 * the ad is closed.
 */
package com.ixvovo.openadsdk.template.rendering.splash.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.click.ClickProcessor;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.core.template.BaseAdController;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.jump.TouchJumpHelper;
import com.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.ixvovo.openadsdk.template.rendering.splash.SplashAdContainer;
import com.ixvovo.openadsdk.template.rendering.splash.countdown.CountdownTimer;
import com.ixvovo.openadsdk.util.AdUtils;

public class BaseSplashAd extends BaseAdController {
    protected CountdownTimer countDown;
    protected View skipContainer;
    protected View clickTipsContainer;
    protected TextView countDownText;
    protected ImageView platformLogo;
    protected TextView titleText;
    /**
     * Only read in handleViewClick. While it is false, a first click is still latched, but the
     * countdown keeps running.
     */
    protected boolean clickable = true;
    /**
     * Latches on the first click, so later clicks never touch the countdown again.
     */
    protected boolean clickedOnce = false;
    /**
     * Set by onPauseView and cleared by setupTouchJump or when the remembered activity resumes.
     * While it is set, focus changes are ignored.
     */
    private boolean needCloseAd = false;
    /**
     * Name of the first activity paused after onPauseView. Once set it is kept, so later pauses
     * don't replace it.
     */
    private String pendingActivityName;

    @Override
    public ImageView getSecondaryLogo() {
        return null;
    }

    public View getClickTipsContainer() {
        return clickTipsContainer;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (!needCloseAd) {
            if (hasFocus) {
                onWindowGained();
            } else {
                onWindowLost();
            }
        }
    }

    @Override
    public ImageView getAdImageView() {
        return (ImageView) container.findViewById(R.id.fanti_ad_image_view);
    }

    @Override
    public ImageView getDspLogo() {
        return (ImageView) container.findViewById(R.id.fanti_ad_dsp_logo);
    }

    @Override
    public TextView getDspNameView() {
        return (TextView) container.findViewById(R.id.fanti_ad_txt_dsp_name);
    }

    @Override
    public InsightPlayerView getVideoView() {
        return (InsightPlayerView) container.findViewById(R.id.fanti_ad_video_view);
    }

    public BaseSplashAd(Context context, SplashAdContainer container, AdSlot slot, INativeAd ad) {
        super(context, container, slot, ad);
    }

    private void releaseResources() {
    }

    private int getCountDownSeconds() {
        // Non-positive values fall back to five seconds: an ad value of 0 or -2 gives 5, while 3
        // gives 3.
        int sec = AdUtils.getAdIntValue(ad);
        return sec > 0 ? sec : 5;
    }

    private void ensureCountDown() {
        // The timer is built only once, so repeated calls run start on the same timer instead of
        // creating another. onTimeout and the no-op tick handler are its callbacks.
        if (countDown == null) {
            countDown = new CountdownTimer(countDownText, getCountDownSeconds(), this::onTimeout, BaseSplashAd::onCountTick);
        }
        countDown.start();
    }

    @Override
    public void startCountDown() {
        super.startCountDown();
        ensureCountDown();
    }


    @Override
    public void onPauseView() {
        super.onPauseView();
        needCloseAd = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Closes only when the resumed activity is the one recorded in onActivityPaused, matched
        // by local class name. The flag is cleared first so the same pause does not close the ad
        // twice.
        if (needCloseAd && !TextUtils.isEmpty(pendingActivityName)
                && activity != null && pendingActivityName.equals(activity.getLocalClassName())) {
            LogUtil.debug(TAG, "onActivityResumed:" + activity.getLocalClassName());
            needCloseAd = false;
            onCloseAd();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // A name is recorded only while a close is pending and no name is held yet.
        if (needCloseAd && TextUtils.isEmpty(pendingActivityName) && activity != null) {
            LogUtil.debug(TAG, "onActivityPaused:" + activity.getLocalClassName()
                + ", mNeedCloseAd = " + needCloseAd);
            pendingActivityName = activity.getLocalClassName();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupTouchJump() {
        if (clickTipsContainer != null) {
            // Resets any close left pending by an earlier pause.
            needCloseAd = false;
            // With no slot, the slot id falls back to an empty string for the touch-jump check.
            String slotId = slot != null ? slot.getSlotId() : "";
            // With touch jump on, the whole root stub view becomes the click target; otherwise
            // only the tips container reacts to taps.
            if (TouchJumpHelper.isTouchJumpEnable((AdData) ad, slotId)) {
                LogUtil.debug(TAG, "isTouchJumpEnable: true, slotId = " + slotId);
                ViewGroup rootGroup = (ViewGroup) container.findViewById(R.id.root_ad_stub_view);
                rootGroup.setClickable(true);
                bindClickView(rootGroup);
                touchJumpEnabled = true;
            } else {
                bindClickView(clickTipsContainer);
            }
        }
        if (skipContainer != null) {
            skipContainer.setClickable(true);
            skipContainer.setOnClickListener(this::onSkipViewClick);
        }
    }

    private static void onCountTick(int ignoredLeft) {
    }

    /**
     * Reports the finish and then also goes through onCloseAd, so a finished ad notifies the
     * listener of both finish and close and reports both.
     */
    public void finishAd() {
        ITemplateInteractionListener listener = this.listener;
        if (listener != null) {
            listener.onAdFinished();
        }
        if (ad != null) {
            ExposeManager.getInstance().reportFinish(ad);
        }
        onCloseAd();
    }

    @Override
    public void onAdAttached(ViewGroup rootView) {
        // The show is reported before the parent's attach handling, and only for AdData ads.
        if (ad instanceof AdData) {
            ExposeManager.getInstance().reportShowAd((AdData) ad);
        }
        super.onAdAttached(rootView);
    }

    public void handleViewClick() {
        LogUtil.debug(TAG, "notifyViewClick: mClickedOnce = " + clickedOnce + "mAdClickable = " + clickable);
        // Example: a first click with clickable true stops the timer, while a second click, or a
        // shake after a click, does nothing here.
        if (!clickedOnce) {
            clickedOnce = true;
            if (clickable) {
                if (countDown != null) {
                    countDown.stop();
                }
            }
        }
    }

    @Override
    public void onAdClicked(View targetView) {
        super.onAdClicked(targetView);
        handleViewClick();
    }

    public void onSkip() {
        LogUtil.debug(TAG, "onAdSkipped ... " + listener);
        if (listener != null && listener instanceof ISplashInteractionListener) {
            ((ISplashInteractionListener) listener).onAdSkipped();
        }
        ExposeManager.getInstance().reportSkip(ad);
        onCloseAd();
    }

    public void onTimeout() {
        // The video is stopped before finishAd, so playback ends before listeners hear of the
        // finish.
        stopVideo();
        releaseResources();
        finishAd();
    }

    private void onSkipViewClick(View ignoredView) {
        // The timer is paused, not stopped, before skipping. The skip path reports skip and close
        // but not finish.
        if (countDown != null) {
            countDown.pause();
        }
        stopVideo();
        releaseResources();
        onSkip();
    }

    public void onWindowLost() {
        if (countDown != null) {
            countDown.pause();
        }
        pauseVideo();
    }

    public void onWindowGained() {
        if (countDown != null) {
            countDown.resume();
        }
        resumeVideo();
    }

    @Override
    public void initViews() {
        // These lookups expect the stub layout added by the factory. titleText is used below
        // without a null check, and the tip builder casts the ad to AdData.
        skipContainer = container.findViewById(R.id.fanti_ad_count_and_skip_container_ex);
        clickTipsContainer = container.findViewById(R.id.fanti_ad_click_message_container_ex);
        countDownText = (TextView) container.findViewById(R.id.fanti_ad_txt_count_down);
        platformLogo = (ImageView) container.findViewById(R.id.fanti_ad_youku_logo);
        titleText = (TextView) container.findViewById(R.id.fanti_ad_txt_title);
        // The tip text is a prefix string plus the ad's click button text; ShakeSplashAd later
        // overwrites it with a shake prefix.
        String clickTips = context.getResources().getString(R.string.fanti_ad_splash_click_tips_pre)
                + ClickProcessor.getClickButtonText((AdData) ad, context);
        titleText.setText(clickTips);
        // Runs after the lookups because it needs clickTipsContainer and skipContainer.
        setupTouchJump();
    }

    @Override
    public void onCloseAd() {
        LogUtil.debug(TAG, "onAdClosed ... " + listener);
        if (listener != null) {
            listener.onAdClosed();
        }
        // The close is reported even when there is no listener.
        ExposeManager.getInstance().reportClose(ad);
    }
}
