/*
 * Runs a rewarded ad screen: it binds views and ad text, times the viewing countdown that earns
 * the reward, and handles the early-exit dialog. onShow requests a reward token once for
 * server-validated ads, and onResume creates or resumes the countdown unless the dialog has paused
 * it. Each tick records the time left and, once a token exists and the tick is 5 or less, sends
 * one server check. On completion the screen shows its result text and, for client validation,
 * grants the reward at once. Every outcome passes through onRewardArrived to the listener and to
 * ExposeManager.
 */
package com.ixvovo.openadsdk.template.rendering.reward.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.core.InsightSdk;
import com.ixvovo.openadsdk.json.JsonObject;
import com.ixvovo.openadsdk.entity.insight.AdApkInfo;
import com.ixvovo.openadsdk.jump.TouchJumpHelper;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.ui.base.BaseAdController;
import com.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.ixvovo.openadsdk.proxy.InsightProxy;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.template.rendering.reward.IRewardInteractionListener;
import com.ixvovo.openadsdk.template.rendering.reward.loader.RewardCallback;
import com.ixvovo.openadsdk.template.rendering.reward.loader.RewardTokenLoader;
import com.ixvovo.openadsdk.template.rendering.reward.loader.RewardValidLoader;
import com.ixvovo.openadsdk.template.rendering.splash.countdown.CountdownTimer;
import com.ixvovo.openadsdk.util.AdUtils;
import com.ixvovo.openadsdk.util.PackageUtils;
import com.ixvovo.openadsdk.utdid.device.UTDevice;
import com.ixvovo.openadsdk.view.InsightAdView;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractRewardAdView extends BaseAdController {

    protected ImageView closeButton;

    protected RelativeLayout headerLayout;
    protected TextView countText;
    protected TextView countTextPre;
    protected TextView countTextPost;

    protected ImageView logoImage;
    protected TextView titleText;
    protected TextView subtitleText;
    protected TextView downloadButton;
    protected TextView videoTitle;


    /**
     * Created on the first startCountdown call and kept afterwards; later starts only resume it,
     * so a paused timer keeps its progress.
     */
    protected CountdownTimer countdownTimer;
    /**
     * Set once the countdown completes; after that the close button closes the ad directly instead
     * of opening the exit dialog.
     */
    private boolean contentShown = false;
    private boolean manualPaused = false; // 是否手动暂停，如: 开启退出弹窗时

    /*****************奖励***********/
    private int rewardType;
    /**
     * Together with rewardType, holds the latest outcome passed to onRewardArrived;
     * showRewardResult reads both to pick its message.
     */
    private boolean rewardArrived;
    /**
     * Countdown length in seconds, set from getCountdownSeconds when the timer is created and 0
     * until then.
     */
    public int countdownSeconds;
    /**
     * Last tick value received; the exit dialog quotes it as the seconds still to watch.
     */
    private int remainingSeconds;



    /*****************退出弹窗***********/
    protected View exitDialogLayout;
    protected TextView exitTitle;
    protected TextView exitContinueButton;
    protected TextView exitCancelButton;
    protected ImageView exitCloseButton;

    /**
     * Server-issued token for reward checks; it is null until the token request succeeds and is
     * cleared at each new token request.
     */
    public String rewardToken;
    /**
     * Guards against sending more than one server reward check; bindAdInfo resets it along with
     * tokenRequested.
     */
    public boolean rewardRequested = false;
    public boolean tokenRequested = false;

    private boolean autoCloseEnabled = false;

    public AbstractRewardAdView(Context context, InsightAdView view, AdSlot slot, INativeAd ad) {
        super(context, view, slot, ad);
    }

    @Override
    public void bindViews() {
        // The fields found here are used later without null checks, so the subclass layout must
        // contain each of these ids.
        closeButton = rootView.findViewById(R.id.reward_ad_close);


        headerLayout = rootView.findViewById(R.id.reward_ad_header_layout);
        countText = rootView.findViewById(R.id.reward_ad_count_text);
        countTextPre = rootView.findViewById(R.id.reward_ad_count_text_pre);
        countTextPost = rootView.findViewById(R.id.reward_ad_count_text_post);


        logoImage = rootView.findViewById(R.id.reward_ad_image_logo);
        titleText = rootView.findViewById(R.id.reward_ad_txt_title);
        subtitleText = rootView.findViewById(R.id.reward_ad_txt_subtitle);
        downloadButton = rootView.findViewById(R.id.reward_ad_btn_download);
        videoTitle = rootView.findViewById(R.id.reward_ad_video_title);


        exitDialogLayout = rootView.findViewById(R.id.reward_exit_dialog_layout);
        exitTitle = rootView.findViewById(R.id.reward_exit_title);
        exitContinueButton = rootView.findViewById(R.id.reward_exit_continue_play);
        exitCancelButton = rootView.findViewById(R.id.reward_exit_cancel);
        exitCloseButton = rootView.findViewById(R.id.reward_ad_dialog_close);

        exitDialogLayout.setClickable(true); // 防止事件穿透

        // These run after all lookups because they read the fields just assigned; bindAdInfo also
        // resets the reward flags for this binding.
        bindAdInfo();
        bindCloseClick();
        initTouchJump();

        if (AdUtils.canShake(ad)) {
            ViewGroup shakeContainer = rootView.findViewById(R.id.reward_ad_shake_layout);
            initShake(shakeContainer);
        }
    }

    private int getCountdownSeconds() {
        // The ad's ad_int value is the duration in seconds, as for the splash countdown. Missing,
        // zero or negative falls back to 25.
        int rewardTime = AdUtils.getAdIntValue(ad);
        if(rewardTime <= 0) {
            rewardTime = 25;
        }
        return rewardTime;
    }

    /**
     * Decides which path grants the reward: only the value "server" selects the token and server
     * check flow, and any other value, including null, grants the reward on completion.
     */
    private boolean isServerValidated() {
        String rewardValidType = getRewardValidType();
        LogUtil.debug(TAG, "isValidByServer ... rewardValidType : " + rewardValidType);

        return ("server".equals(rewardValidType));
    }

    /**
     * 获取奖励校验类型，server 表示服务端验证
     */
    private String getRewardValidType() {
        return ((AdData) ad).getRewardValidType();
    }

    /**
     * @param rewardType    0: 直接回调，客户端自己校验； 1: 服务端校验，等待服务端回调
     * @param params        服务端校验失败时包含 errorCode 与 errorMsg
     */
    private void onRewardArrived(boolean rewardArrived, int rewardType, Map<String, String> params) {
        LogUtil.debug(TAG, "onRewardArrived ... " + rewardArrived + " , rewardType = " + rewardType);

        this.rewardArrived = rewardArrived;
        this.rewardType = rewardType;

        notifyRewardListener(rewardArrived, rewardType, params);
    }

    /**
     * Static entry point through which the loader callbacks reach the private onRewardArrived of a
     * given view.
     */
    public static void dispatchReward(AbstractRewardAdView rewardAdView, boolean rewardArrived, int rewardType, Map<String, String> params) {
        rewardAdView.onRewardArrived(rewardArrived, rewardType, params);
    }

    private void notifyRewardListener(boolean rewardArrived, int rewardType, Map<String, String> params) {

        // The listener is told only when it implements IRewardInteractionListener, but the success
        // or failure report is sent in either case.
        if (mListener != null && mListener instanceof IRewardInteractionListener) {
            LogUtil.debug(TAG, "onRewardArrived ... mListener " + rewardArrived + " , rewardType = " + rewardType);
            ((IRewardInteractionListener) mListener).onRewardArrived(rewardArrived, rewardType, params);
        }

        if (rewardArrived) {
            ExposeManager.getInstance().reportRewardSuccess((AdData) ad);
        } else {
            ExposeManager.getInstance().reportRewardFailed((AdData) ad);
        }
    }


    @Override
    public ImageView getMuteButton() {
        return rootView.findViewById(R.id.reward_ad_mute);
    }

    @Override
    public ImageView getDspLogo() {
        return rootView.findViewById(R.id.fanti_ad_dsp_logo);
    }

    @Override
    public ImageView getRewardImage() {
        return rootView.findViewById(R.id.reward_ad_image);
    }

    @Override
    public TextView getDspName() {
        return rootView.findViewById(R.id.fanti_ad_txt_dsp_name);
    }

    @Override
    public InsightPlayerView getVideoView() {
        return rootView.findViewById(R.id.reward_ad_video);
    }

    @Override
    public void onShow() {
        super.onShow();
        // The token is requested on show so it can be ready before the countdown nears its end;
        // the guard inside makes repeat shows do nothing.
        requestRewardToken();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onResume() {
        super.onResume();


        // A pause set by the exit dialog outlasts a lifecycle resume: the countdown and video
        // restart only after the dialog is dismissed with continue or close.
        if (!manualPaused) {
            startCountdown();
            resumeVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses without touching manualPaused, so the next onResume restarts playback unless the
        // exit dialog is open.
        pauseCountdown();
        pauseVideo();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Re-evaluated on refresh so the touch listeners match the current ad and slot.
        initTouchJump();
    }

    private void initTouchJump() {
        String slotId = (slot != null) ? slot.getSlotId() : "";
        if (TouchJumpHelper.isTouchJumpEnable((AdData) ad, slotId)) {
            LogUtil.debug(TAG, "isTouchJumpEnable: true, slotId = " + slotId);
            addTouchListener(getRewardImage());
            addTouchListener(getVideoView());
            addTouchListener(downloadButton);
            touchJumpEnabled = true;
        } else {
            // When touch jump is disabled, the image and video lose their touch listeners but the
            // download button keeps one.
            removeTouchListener(getRewardImage());
            removeTouchListener(getVideoView());
            addTouchListener(downloadButton);
        }
    }

    private void bindAdInfo() {
        rewardArrived = false;
        rewardRequested = false;
        tokenRequested = false;

        // The button text defaults to the details label; ads with package info show the open label
        // when that package is installed and the download label otherwise.
        String btnText = "查看详情";
        AdApkInfo apkInfo = ((AdData) ad).getApkInfo();

        String title = ad.getSubtitle();
        String text = ad.getTitle();

        if (apkInfo != null) {
            String pkgName = apkInfo.getPackageName();
            if (!TextUtils.isEmpty(pkgName) && PackageUtils.getInstalledInfo(InsightProxy.getApplication(), pkgName) != null) {
                btnText = "打开应用";
            } else {
                btnText = "立即下载";
            }
        }


        // When both texts are present the two-line header is used; otherwise a single video title
        // line shows ad.getSubtitle(), or ad.getTitle() if the subtitle is empty. Example: title
        // "A" and an empty subtitle give a video title of "A".
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(title)) {
            titleText.setText(text);
            subtitleText.setText(title);

            titleText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.VISIBLE);
            videoTitle.setVisibility(View.GONE);

        } else {
            String videoTitleText = (!TextUtils.isEmpty(title)) ? title : text;
            subtitleText.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            videoTitle.setVisibility(View.VISIBLE);
            videoTitle.setText(videoTitleText);
        }

        loadAdLogo();

        downloadButton.setText(btnText);
    }

    private void loadAdLogo() {
        String adLogoUrl = ((AdData) ad).getAdLogoUrl();
        // The logo stays hidden unless the image loads into a non-recycled bitmap, so a missing
        // URL or a failed load shows no empty frame.
        logoImage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(adLogoUrl)) {
            return;
        }
        loadImage(adLogoUrl, new ImageLoadCallback() {
            @Override
            public void onLoadResult(boolean success, Bitmap bitmap, String url) {
                if (success && bitmap != null && !bitmap.isRecycled()) {
                    logoImage.setImageBitmap(bitmap);
                    logoImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void bindCloseClick() {
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View view) {
        // Before completion, closing asks for confirmation: playback and countdown pause,
        // manualPaused blocks lifecycle resumes, and the dialog opens.
        if (contentShown) {
            stopCountdown();
            closeAd();
        } else {
            // 暂停倒计时、暂停视频， 显示提示弹窗
            pauseCountdown();
            manualPaused = true;
            pauseVideo();

            bindExitDialog();
        }
    }

    private void startCountdown() {
        if (countdownTimer != null) {
            // An existing timer is resumed rather than rebuilt, so its duration stays the
            // one fixed at creation.
            countdownTimer.resume();
        } else {
            // 倒计时结束回调和时间配置, 当倒计时结束时回调
            this.countdownSeconds = getCountdownSeconds();
            this.countdownTimer = new CountdownTimer(countText, countdownSeconds, this::onContentShowComplete, tick -> onCountdownTick(tick));
            countdownTimer.start();
        }
    }


    private void pauseCountdown() {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    private void resumeCountdown() {
        if (countdownTimer != null) {
            countdownTimer.resume();
        }
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    private void onCountdownTick(int tick) {
        remainingSeconds = tick;
        // 剩余不超过 5 秒且已拿到 token 时，发起一次服务端奖励校验
        if(countdownSeconds != 0 && tick <= 5 && !TextUtils.isEmpty(rewardToken)) {
            if(!rewardRequested) {
                verifyReward(rewardToken);
            }
        }
    }

    public void verifyReward(String token) {
        // Marked before the request goes out, so ticks that arrive while it is pending do not send
        // a second one.
        rewardRequested = true;
        JsonObject params = buildRequestParams();
        params.put("token", token);
        Map<String, Object> adExtraInfo = ad.getExtraInfo();
        if(adExtraInfo != null) {
            // Copies the ad's req_params entry, which is null when the key is absent.
            params.put("reward_param", adExtraInfo.get("req_params"));
        }
        new RewardValidLoader().requestValid(params, new RewardCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The server's answer is passed on as the outcome with rewardType 1; an error
                // reports failure with the code and message in params.
                AbstractRewardAdView.dispatchReward(AbstractRewardAdView.this, data, 1, null);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Map<String, String> params = new HashMap<>();
                params.put("errorCode", String.valueOf(errorCode));
                params.put("errorMsg", errorMessage);
                AbstractRewardAdView.dispatchReward(AbstractRewardAdView.this, false, 1, params);
            }
        });
    }

    private void requestRewardToken() {
        // tokenRequested is set even for client-validated ads, so the body of this method runs at
        // most once per binding.
        if(tokenRequested) {
            return;
        }
        tokenRequested = true;
        rewardToken = null;
        if(isServerValidated()) { // token 请求
            new RewardTokenLoader().requestToken(buildRequestParams(), new RewardCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    rewardToken = data;
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Map<String, String> params = new HashMap<>();
                    params.put("errorCode", String.valueOf(errorCode));
                    params.put("errorMsg", errorMessage);
                    // A token failure reports the reward as failed right away, before the
                    // countdown ends; no check follows because rewardToken stays null.
                    AbstractRewardAdView.dispatchReward(AbstractRewardAdView.this, false, 1, params);
                }
            });
        }
    }

    private JsonObject buildRequestParams() {
        JsonObject params = new JsonObject();
        String transId = "";
        String impId = "";
        String slotId = "";
        Map<String, Object> adExtraInfo = ad.getExtraInfo();
        if(adExtraInfo != null) {
            // Missing ids become empty strings, and present values are cast to String.
            transId = adExtraInfo.containsKey("req_id") ? (String) adExtraInfo.get("req_id") : "";
            impId = adExtraInfo.containsKey("imp_id") ? (String) adExtraInfo.get("imp_id") : "";
            slotId = adExtraInfo.containsKey("slot_id") ? (String) adExtraInfo.get("slot_id") : "";
        }
        String utdid = UTDevice.getUtdid(InsightSdk.getInstance().getApplication());

        params.put("trans_id", transId);
        params.put("imp_id", impId);
        params.put("utdid", utdid);
        params.put("slot_id", slotId);
        return params;
    }

    public void onContentShowComplete() {
        LogUtil.debug(TAG, "onContentShowComplete.");

        contentShown = true;
        // The timer is paused, not stopped or cleared, so countdownTimer stays non-null and a
        // later startCountdown only resumes it.
        pauseCountdown();

        // showRewardResult reads the reward fields when it runs, and onRewardArrived does not call
        // it again, so a later server outcome does not update the text.
        runWhenShown(() -> showRewardResult());

        if (autoCloseEnabled) {
            handler.postDelayed(() -> closeAd(), 1000L);
        }

        // Server-validated ads get their outcome from verifyReward or from the token error
        // instead.
        if (!isServerValidated()) { // 客户端验证，直接回调
            onRewardArrived(true, 0, null);
        }
    }

    private void showRewardResult() {
        countText.setVisibility(View.GONE);
        countTextPre.setVisibility(View.GONE);

        String text = "恭喜获得奖励";
        // The failure text needs a negative outcome from the server path; before any outcome
        // rewardType is 0, so the success text shows. Example: a token error gives type 1 with
        // arrived false, which selects the failure text.
        if (rewardType != 0 && !rewardArrived) {
            text = "奖励发放失败";
        }
        countTextPost.setText(text);
    }

    /**
     * 返回布局id
     */
    public abstract int getLayoutRes();

    public void setAutoCloseEnabled(boolean autoCloseEnabled) {
        this.autoCloseEnabled = autoCloseEnabled;
    }

    public void showExitDialog() {
        // 暂停倒计时、暂停视频， 显示提示弹窗
        pauseCountdown();
        // Same pause sequence as an early close click, so the host can open the dialog from
        // outside the view.
        manualPaused = true;
        pauseVideo();

        bindExitDialog();
    }

    public void bindExitDialog() {
        exitDialogLayout.setVisibility(View.VISIBLE);

        int seconds = remainingSeconds;
        // Clamped to at least 1, so the prompt never asks for zero seconds, for example before the
        // first tick while remainingSeconds is still 0.
        if(seconds <= 0) {
            seconds = 1;
        }
        String titleStr = "再看" + seconds + "秒就可以获得奖励";
        exitTitle.setText(titleStr);
        exitContinueButton.setText("继续播放");
        exitCancelButton.setText("坚持退出");

        // The listeners are reassigned each time the dialog opens; close and continue both resume
        // playback, while cancel closes the ad with the countdown left paused.
        exitCloseButton.setOnClickListener(v -> onExitDialogClose(v));
        exitCancelButton.setOnClickListener(v -> onExitCancel(v));
        exitContinueButton.setOnClickListener(v -> onExitContinue(v));
    }

    private void onExitDialogClose(View v) {
        exitDialogLayout.setVisibility(View.GONE);
        manualPaused = false;
        resumeVideo();
        resumeCountdown();
    }

    private void onExitCancel(View v) {
        exitDialogLayout.setVisibility(View.GONE);
        closeAd();
    }

    private void onExitContinue(View v) {
        exitDialogLayout.setVisibility(View.GONE);
        manualPaused = false;
        resumeVideo();
        resumeCountdown();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.debug(TAG, "onWindowFocusChanged  ... hasFocus = " + hasFocus + " , isManualPaused = " + manualPaused);
        // Losing focus always pauses; regaining focus resumes only when the exit dialog is not
        // holding a manual pause.
        if (hasFocus) {
            if (!manualPaused) {
                resumeCountdown();
                resumeVideo();
            }
        } else {
            pauseCountdown();
            pauseVideo();
        }
    }

}
