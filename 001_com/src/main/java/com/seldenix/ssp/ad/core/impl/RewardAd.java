/*
 * Shows a rewarded ad in a full-screen AdActivity and grants the reward once enough display time
 * has passed. The constructor makes this object the BaseAd's listener, so view events arrive
 * through the AdEventCallback methods below. show reports the show and launches the activity keyed
 * by the session's request id. onTick requests the reward a single time, and the consumer
 * registered just before that request calls onRewardVerify and then dismisses the ad. dismiss,
 * onError and destroy all act on the shared session and on the stored activity.
 */
package com.seldenix.ssp.ad.core.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.n.SARewardAd;
import com.seldenix.ssp.ad.callback.SuccessFailureCallback;
import com.seldenix.ssp.ad.core.base.AdEventCallback;
import com.seldenix.ssp.ad.core.base.type.AdStatus;
import com.seldenix.ssp.ad.core.internal.AppExecutors;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.network.AdRequester;

import adrequest.AdScene;
import app.ad.view.AdViewUtils;
import app.ad.view.BaseAd;
import coil.request.AdLogoRenderer;
import model.RewardInfo;
import request.RequestParams;

/**
 * 激励视频：在全屏 AdActivity 中展示，展示满规定时长后向广告服务器领取奖励，回调 onRewardVerify 后关闭。
 * 时长未到就关闭则不发放奖励。
 */
public final class RewardAd extends AbstractAdImpl implements SARewardAd, AdEventCallback {
    /** 未下发时长时的默认展示时长（秒）。 */
    private static final int DEFAULT_DURATION_SECONDS = 5;

    public SARewardAd.InteractionListener interactionListener;
    public Activity activity;
    public boolean materialLoadFailed;
    public boolean rewardRequested;

    public RewardAd(BaseAd baseAd, AdScene adScene) {
        super(baseAd, adScene);
        // Registers this object as the BaseAd's listener so that BaseAd delivers its view events
        // here.
        baseAd.adListener = this;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void show(Activity activity) {
        // The show report is sent before the host check, so it goes out even when the ad then
        // fails with 8198.
        session.reportShowOnce();
        // A null or finishing activity falls back to the SDK context; unless that context is
        // itself an Activity, the next check fails, and a null context fails it too.
        Context c = activity == null || activity.isFinishing() ? SDKApplicationUtils.getInstance().getContext() : activity;
        if (!(c instanceof Activity)) {
            onError(8198, "渲染失败，请检查Activity状态。");
            return;
        }
        Activity host = (Activity) c;
        AppExecutors.getInstance().runOnMainThread(() -> {
            Intent it = new Intent(host, AdActivity.class);
            // The activity receives this ad only through the session's request id, under the key
            // uuid.
            it.putExtra("uuid", session.requestId);
            host.startActivity(it);
            // Passing zero for both animations makes the switch to the ad page instant.
            host.overridePendingTransition(0, 0);
        });
    }

    @Override
    public void renderWhenReady(ViewGroup parent, Activity activity) {
        // Rendering is refused when material has failed, whether through onMaterialLoadFail or a
        // RENDER_FAIL status.
        if (materialLoadFailed || session.adStatus == AdStatus.RENDER_FAIL) {
            onError(8198, "素材加载失败");
            return;
        }
        super.renderWhenReady(parent, activity);
        // The activity is stored after super renders, so later errors and dismiss can finish it,
        // while an error raised inside super.renderWhenReady still sees the earlier value.
        this.activity = activity;
    }

    @Override
    public void onAttach() {
        exposeAd();
    }

    @Override
    public void notifyShow() {
        // Only the WILL_SHOW to SHOWING transition calls onAdShow, so later calls made in the
        // SHOWING state do not notify the listener again.
        if (session.adStatus == AdStatus.WILL_SHOW) {
            session.adStatus = AdStatus.SHOWING;
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
        }
    }

    @Override
    public void notifyClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /** 展示满时长后领取奖励。 */
    @Override
    public void onTick(long positionMillis) {
        // The duration is taken in seconds from the ad info when it is positive, and is 5
        // otherwise. For example, 15 grants the reward at positionMillis 15000, while 0 or missing
        // info grants it at 5000.
        int duration = session.adData.getAdInfo() != null && session.adData.getAdInfo().getDuration() > 0
                ? session.adData.getAdInfo().getDuration() : DEFAULT_DURATION_SECONDS;
        if (!rewardRequested && positionMillis >= duration * 1000L) {
            // The flag is set before the request, so ticks that arrive while it is in flight do
            // not start a second one; nothing in this class resets it.
            rewardRequested = true;
            requestReward();
        }
    }

    private void requestReward() {
        RequestParams params = new RequestParams()
                .put("requestid", session.requestId)
                .put("posid", eventListener.getPosId())
                .put("userid", eventListener.getUserId());
        // The consumer is set before the request is issued. When it is invoked it switches to the
        // main thread, passes the result to onRewardVerify if it is a RewardInfo and null
        // otherwise, and then dismisses the ad.
        AdLogoRenderer.setRewardConsumer(result -> AppExecutors.getInstance().runOnMainThread(() -> {
            if (interactionListener != null) {
                interactionListener.onRewardVerify(result instanceof RewardInfo ? (RewardInfo) result : null);
            }
            dismiss();
        }));
        AdRequester.getInstance().requestServerReward(session.requestId, params, new SuccessFailureCallback() {
            // Success needs no handling here, because the reward reaches the listener through the
            // consumer registered above.
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(int code, String message) {
                // Clearing the consumer on failure stops it from verifying and dismissing this ad
                // later. The error then finishes the activity and reaches the listener on the main
                // thread.
                AdLogoRenderer.setRewardConsumer(null);
                AppExecutors.getInstance().runOnMainThread(() -> onError(code, message));
            }
        });
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void onSkip() {
        dismiss();
    }

    @Override
    public void onMaterialLoadFail(int code, String message) {
        // This only records the failure; the error surfaces the next time renderWhenReady is
        // called.
        materialLoadFailed = true;
    }

    @Override
    public void onError(int code, String message) {
        // An error reports a show failure, finishes the activity and notifies the listener, but it
        // neither destroys the session nor reports a close.
        session.reportShowFailure(code, message);
        if (activity != null) {
            activity.finish();
        }
        if (interactionListener != null) {
            interactionListener.onAdError(code, message);
        }
    }

    private void dismiss() {
        // Keeps a second close path, such as a skip after the reward, from repeating the finish,
        // the close report and the listener call once the status is DESTROYED.
        if (session.adStatus == AdStatus.DESTROYED) {
            return;
        }
        if (activity != null) {
            activity.finish();
        }
        // The close is reported before destroy tears the session down, and the listener hears
        // onAdClose last.
        session.reportAdClosed();
        destroy();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public void destroy() {
        // Tears down the ad view holder first and then the session.
        AdViewUtils.destroyViewHolder(adView);
        session.destroy();
    }
}
